/*
 * Holds one person's identity, age, weighted acquaintances, social value and received messages,
 * plus state that MyNetwork maintains on its behalf. That state is a parent id for block tracking
 * and a cached best acquaintance. MyNetwork edits the acquaintance map directly and calls setBest
 * and setParentid as links change.
 */
import com.oocourse.spec2.main.Message;
import com.oocourse.spec2.main.Person;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class MyPerson implements Person {
    private int id;
    private String name;
    private int age;
    /**
     * Id of this person's parent in the network's block forest; it equals id when this person is a
     * root.
     */
    private int parentid;
    /**
     * False means no best acquaintance is set; getBest then returns this person and getbestvalue
     * returns 0.
     */
    private boolean bestset = false;
    /**
     * Insertion-ordered map from each acquaintance to the link value; MyNetwork reads and edits it
     * directly through getacq.
     */
    private LinkedHashMap<MyPerson,Integer> acquaintance = new LinkedHashMap<>();
    private int socialValue;
    private ArrayList<Message> messages = new ArrayList<>();
    private MyPerson best;
    public MyPerson(int id, String name, int age) {
        this.age = age;
        this.id = id;
        this.name = name;
        this.parentid = id;
    }
    @Override
    public int getId() {
        return id;
    }
    public int getParentid() {
        return parentid;
    }
    public MyPerson getBest() {
        if (!bestset) {
            return this;
        }
        return best;
    }
    /**
     * Passing this person clears the best acquaintance.
     */
    public void setBest(MyPerson person) {
        if (person.equals(this)) {
            bestset = false;
            this.best = person;
        } else {
            bestset = true;
            this.best = person;
        }
    }
    public void setParentid(int id) {
        this.parentid = id;
    }
    @Override
    public String getName() {
        return name;
    }
    @Override
    public int getAge() {
        return age;
    }
    public HashMap<MyPerson,Integer> getacq() {
        return this.acquaintance;
    }
    public void putRelation(MyPerson person,int value) {
        acquaintance.put(person,value);
    }
    /**
     * Equality is by id alone.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MyPerson)) {
            return false;
        }
        return ((MyPerson) obj).getId() == this.id;
    }
    @Override
    public boolean isLinked(Person person) {
        // A person counts as linked to itself.
        if (person.equals(this)) {
            return true;
        }
        return acquaintance.containsKey(person);
    }
    public int queryValue(Person person) {
        if (acquaintance.containsKey(person)) {
            return acquaintance.get(person);
        } else {
            return 0;
        }
    }
    @Override
    public int compareTo(Person person2) {
        return name.compareTo(person2.getName());
    }
    public void addSocialValue(int i) {
        socialValue = socialValue + i;
    }
    public int getSocialValue() {
        return socialValue;
    }
    public List<Message> getMessages() {
        return messages;
    }
    @Override
    public ArrayList<Message> getReceivedMessages() {
        // Returns the first five messages, the newest ones since senders insert at the front; a
        // shorter list is returned as the internal list itself.
        if (messages.size() > 5) {
            ArrayList<Message> ret = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                ret.add(messages.get(i));
            }
            return ret;
        }
        return messages;
    }
    public int getbestvalue() {
        if (!bestset) {
            return 0;
        } else {
            // Reads best's current link value from the map, so it reflects modifications; best
            // must still be an acquaintance here.
            return acquaintance.get(best);
        }
    }
}
