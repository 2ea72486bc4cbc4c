// Stand-in for the outside com.oocourse.spec2 driver: reads commands from standard input, calls
// the network and prints one line for each.
package com.oocourse.spec2.main;

import com.oocourse.spec2.exceptions.AcquaintanceNotFoundException;
import com.oocourse.spec2.exceptions.EqualGroupIdException;
import com.oocourse.spec2.exceptions.EqualMessageIdException;
import com.oocourse.spec2.exceptions.EqualPersonIdException;
import com.oocourse.spec2.exceptions.EqualRelationException;
import com.oocourse.spec2.exceptions.GroupIdNotFoundException;
import com.oocourse.spec2.exceptions.MessageIdNotFoundException;
import com.oocourse.spec2.exceptions.PersonIdNotFoundException;
import com.oocourse.spec2.exceptions.RelationNotFoundException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;

public class Runner {
    private final Class<? extends Person> personClass;
    private final Class<? extends Network> networkClass;
    private final Class<? extends Group> groupClass;
    private final Class<? extends Message> messageClass;
    private Network network;
    private BufferedReader in;
    private String[] words;

    public Runner(Class<? extends Person> personClass, Class<? extends Network> networkClass,
                  Class<? extends Group> groupClass, Class<? extends Message> messageClass) {
        this.personClass = personClass;
        this.networkClass = networkClass;
        this.groupClass = groupClass;
        this.messageClass = messageClass;
    }

    public void run() throws Exception {
        network = networkClass.getConstructor().newInstance();
        in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            words = line.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            try {
                System.out.println(execute());
            } catch (AcquaintanceNotFoundException | EqualGroupIdException | EqualMessageIdException
                    | EqualPersonIdException | EqualRelationException | GroupIdNotFoundException
                    | MessageIdNotFoundException | PersonIdNotFoundException
                    | RelationNotFoundException e) {
                // every exception type declares its own print()
                e.getClass().getMethod("print").invoke(e);
            }
        }
    }

    private int arg(int i) {
        return Integer.parseInt(words[i]);
    }

    private String execute() throws Exception {
        switch (words[0]) {
            case "addPerson":
                network.addPerson(personClass.getConstructor(int.class, String.class, int.class)
                        .newInstance(arg(1), words[2], arg(3)));
                return "Ok";
            case "addRelation":
                network.addRelation(arg(1), arg(2), arg(3));
                return "Ok";
            case "modifyRelation":
                network.modifyRelation(arg(1), arg(2), arg(3));
                return "Ok";
            case "queryValue":
                return String.valueOf(network.queryValue(arg(1), arg(2)));
            case "isCircle":
                return String.valueOf(network.isCircle(arg(1), arg(2)));
            case "queryBlockSum":
                return String.valueOf(network.queryBlockSum());
            case "queryTripleSum":
                return String.valueOf(network.queryTripleSum());
            case "queryCoupleSum":
                return String.valueOf(network.queryCoupleSum());
            case "addGroup":
                network.addGroup(groupClass.getConstructor(int.class).newInstance(arg(1)));
                return "Ok";
            case "addToGroup":
                network.addToGroup(arg(1), arg(2));
                return "Ok";
            case "delFromGroup":
                network.delFromGroup(arg(1), arg(2));
                return "Ok";
            case "queryGroupValueSum":
                return String.valueOf(network.queryGroupValueSum(arg(1)));
            case "queryGroupAgeVar":
                return String.valueOf(network.queryGroupAgeVar(arg(1)));
            case "addMessage":
                return addMessage();
            case "sendMessage":
                network.sendMessage(arg(1));
                return "Ok";
            case "querySocialValue":
                return String.valueOf(network.querySocialValue(arg(1)));
            case "queryReceivedMessages":
                return messageIds(network.queryReceivedMessages(arg(1)));
            case "queryBestAcquaintance":
                return String.valueOf(network.queryBestAcquaintance(arg(1)));
            case "modifyRelationOKTest":
                return String.valueOf(network.modifyRelationOKTest(arg(1), arg(2), arg(3),
                        readNetwork(), readNetwork()));
            default:
                return "Unknown command " + words[0];
        }
    }

    /**
     * addMessage id socialValue 0 personId1 personId2, or addMessage id socialValue 1 personId1
     * groupId.
     */
    private String addMessage() throws Exception {
        Person person1 = network.getPerson(arg(4));
        if (person1 == null) {
            return "No person with id " + arg(4);
        }
        Message message;
        if (arg(3) == 0) {
            Person person2 = network.getPerson(arg(5));
            if (person2 == null) {
                return "No person with id " + arg(5);
            }
            message = messageClass.getConstructor(int.class, int.class, Person.class, Person.class)
                    .newInstance(arg(1), arg(2), person1, person2);
        } else {
            Group group = network.getGroup(arg(5));
            if (group == null) {
                return "No group with id " + arg(5);
            }
            message = messageClass.getConstructor(int.class, int.class, Person.class, Group.class)
                    .newInstance(arg(1), arg(2), person1, group);
        }
        network.addMessage(message);
        return "Ok";
    }

    private String messageIds(List<Message> messages) {
        StringBuilder ids = new StringBuilder();
        for (Message message : messages) {
            ids.append(ids.length() == 0 ? "" : " ").append(message.getId());
        }
        return ids.length() == 0 ? "None" : ids.toString();
    }

    /**
     * A line with the number of people n, then n lines: id neighbour1 value1 neighbour2 value2 ...
     */
    private HashMap<Integer, HashMap<Integer, Integer>> readNetwork() throws IOException {
        HashMap<Integer, HashMap<Integer, Integer>> relations = new HashMap<>();
        int n = Integer.parseInt(in.readLine().trim());
        for (int i = 0; i < n; i++) {
            String[] line = in.readLine().trim().split("\\s+");
            HashMap<Integer, Integer> acquaintances = new HashMap<>();
            for (int j = 1; j + 1 < line.length; j += 2) {
                acquaintances.put(Integer.parseInt(line[j]), Integer.parseInt(line[j + 1]));
            }
            relations.put(Integer.parseInt(line[0]), acquaintances);
        }
        return relations;
    }
}
