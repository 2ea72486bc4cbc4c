// Stand-in for the outside com.oocourse.spec2 package: only what this project calls.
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

import java.util.HashMap;
import java.util.List;

public interface Network {
    boolean contains(int id);

    Person getPerson(int id);

    void addPerson(Person person) throws EqualPersonIdException;

    void addRelation(int id1, int id2, int value)
            throws PersonIdNotFoundException, EqualRelationException;

    void modifyRelation(int id1, int id2, int value)
            throws PersonIdNotFoundException, EqualPersonIdException, RelationNotFoundException;

    int queryValue(int id1, int id2) throws PersonIdNotFoundException, RelationNotFoundException;

    boolean isCircle(int id1, int id2) throws PersonIdNotFoundException;

    int queryBlockSum();

    int queryTripleSum();

    void addGroup(Group group) throws EqualGroupIdException;

    Group getGroup(int id);

    void addToGroup(int id1, int id2)
            throws GroupIdNotFoundException, PersonIdNotFoundException, EqualPersonIdException;

    int queryGroupValueSum(int id) throws GroupIdNotFoundException;

    int queryGroupAgeVar(int id) throws GroupIdNotFoundException;

    void delFromGroup(int id1, int id2)
            throws GroupIdNotFoundException, PersonIdNotFoundException, EqualPersonIdException;

    boolean containsMessage(int id);

    void addMessage(Message message) throws EqualMessageIdException, EqualPersonIdException;

    Message getMessage(int id);

    void sendMessage(int id)
            throws RelationNotFoundException, MessageIdNotFoundException, PersonIdNotFoundException;

    int querySocialValue(int id) throws PersonIdNotFoundException;

    List<Message> queryReceivedMessages(int id) throws PersonIdNotFoundException;

    int queryBestAcquaintance(int id) throws PersonIdNotFoundException, AcquaintanceNotFoundException;

    int queryCoupleSum();

    int modifyRelationOKTest(int id1, int id2, int value,
                             HashMap<Integer, HashMap<Integer, Integer>> beforerel,
                             HashMap<Integer, HashMap<Integer, Integer>> afterrel);
}
