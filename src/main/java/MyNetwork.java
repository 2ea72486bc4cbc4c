/*
 * Maintains a social network of people, their weighted links, groups and messages, and answers
 * counting queries from state kept up to date on every change rather than recomputed per query.
 * Connected blocks are tracked through each person's parentid, which forms a forest whose roots
 * are their own parents. The block count and triangle count are adjusted as links are added or
 * removed. Each person's best acquaintance and the set of mutual best pairs are also adjusted as
 * links change. Group value sums are delegated to every group holding both ends of a changed link.
 * A person must be added before any link, group or message call names it.
 */
import com.oocourse.spec2.exceptions.AcquaintanceNotFoundException;
import com.oocourse.spec2.exceptions.EqualGroupIdException;
import com.oocourse.spec2.exceptions.EqualMessageIdException;
import com.oocourse.spec2.exceptions.EqualPersonIdException;
import com.oocourse.spec2.exceptions.EqualRelationException;
import com.oocourse.spec2.exceptions.GroupIdNotFoundException;
import com.oocourse.spec2.exceptions.MessageIdNotFoundException;
import com.oocourse.spec2.exceptions.PersonIdNotFoundException;
import com.oocourse.spec2.exceptions.RelationNotFoundException;
import com.oocourse.spec2.main.Group;
import com.oocourse.spec2.main.Message;
import com.oocourse.spec2.main.Network;
import com.oocourse.spec2.main.Person;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MyNetwork implements Network {
    private final HashMap<Integer, MyPerson> people = new HashMap<>();
    /**
     * Number of connected blocks: each addPerson adds one, joining two different roots removes
     * one, and a removal that leaves the two ends with different roots adds one back.
     */
    private int cntfinalnode = 0;
    /**
     * Count of triangles (three mutually linked people), adjusted by changetrian on every link
     * added or removed.
     */
    private int trian = 0;
    private Oktest oktest = new Oktest(this);
    private final HashMap<Integer,MyGroup> groups = new HashMap<>();
    private final HashMap<Integer, MyMessage> messages = new HashMap<>();
    /**
     * Mutual best-acquaintance pairs keyed by bst's order-independent string; only the key set
     * matters, since the stored 0 is never read, so queryCoupleSum is its size.
     */
    private final HashMap<String,Integer> bestcouplenum = new HashMap<>();
    @Override
    public boolean contains(int id) {
        return people.containsKey(id);
    }
    @Override
    public Person getPerson(int id) {
        return people.get(id);
    }
    @Override
    public void addPerson(Person person) throws EqualPersonIdException {
        if (contains(person.getId())) {
            throw new MyEqualPersonIdException(person.getId());
        } else {
            // A new person starts as the root of its own block, because renewparentid stops at any
            // person whose parentid equals its own id.
            people.put(person.getId(), (MyPerson) person);
            people.get(person.getId()).setParentid(person.getId());
            cntfinalnode = cntfinalnode + 1;
        }
    }
    @Override
    public void addRelation(int id1, int id2, int value)
            throws PersonIdNotFoundException, EqualRelationException {
        if (!contains(id1)) {
            throw new MyPersonIdNotFoundException(id1);
        }
        if (!contains(id2)) {
            throw new MyPersonIdNotFoundException(id2);
        }
        if (people.get(id1).isLinked(people.get(id2))) {
            throw new MyEqualRelationException(id1, id2);
        }
        addrelation2(id1,id2,value);
    }
    /**
     * Merges the two blocks by pointing the larger root id at the smaller, e.g. roots 4 and 9 make
     * 9's parent 4, and subtracts a block only when the roots differed.
     */
    public void addrelation2(int id1, int id2, int value) {
        int rootid;
        int tmp = renewparentid(id1);
        int tmp2 = renewparentid(id2);
        if (tmp != tmp2) {
            cntfinalnode = cntfinalnode - 1;
        }
        if (tmp < tmp2) {
            rootid = tmp;
            people.get(tmp2).setParentid(tmp);
        } else {
            rootid = tmp2;
            people.get(tmp).setParentid(tmp2);
        }
        // Pointing both endpoints straight at the root keeps later lookups from them short; when
        // the roots were equal, the else branch sets that root's parent to itself, which changes
        // nothing.
        people.get(id1).setParentid(rootid);
        people.get(id2).setParentid(rootid);
        people.get(id1).putRelation(people.get(id2), value);
        people.get(id2).putRelation(people.get(id1), value);
        // Must run after both putRelation calls: each common neighbour of the pair closes one new
        // triangle, and the id check skips id2, which is now in id1's map.
        changetrian(people.get(id1), people.get(id2), 1);
        // Each side may adopt the other as best acquaintance independently of the other side.
        addrelationjudge(id1, id2, value);
        addrelationjudge(id2, id1, value);
        MyPerson per1 = people.get(id1);
        MyPerson per2 = people.get(id2);
        // Every group holding both people is told of the new link; the 0 passed is the old value,
        // as no relation existed before.
        for (Integer i : groups.keySet()) {
            if (groups.get(i).hasPerson(per1) && groups.get(i).hasPerson(per2)) {
                groups.get(i).renewModifyValuesum(per1, per2,0);
            }
        }
    }
    /**
     * A new link becomes id1's best when its value beats the current best value (0 while none is
     * set) or ties it with a smaller id, e.g. a best with id 8 at value 5 loses to a new id 3 at
     * value 5.
     */
    private void addrelationjudge(int id1, int id2, int value) {
        if (people.get(id1).getbestvalue() < value) {
            changebest(people.get(id1), people.get(id2), 1);
        } else if (people.get(id1).getbestvalue() == value) {
            if (people.get(id1).getBest().getId() > id2) {
                changebest(people.get(id1), people.get(id2), 1);
            }
        }
    }
    @Override
    public void modifyRelation(int id1, int id2, int value)
            throws PersonIdNotFoundException, EqualPersonIdException, RelationNotFoundException {
        if (!contains(id1)) {
            throw new MyPersonIdNotFoundException(id1);
        }
        if (!contains(id2)) {
            throw new MyPersonIdNotFoundException(id2);
        }
        if (id1 == id2) {
            throw new MyEqualPersonIdException(id1);
        }
        if (!people.get(id1).isLinked(people.get(id2))) {
            throw new MyRelationNotFoundException(id1, id2);
        }
        MyPerson per1 = people.get(id1);
        MyPerson per2 = people.get(id2);
        // Saved before any change so each group can be told the value the pair held before this
        // call.
        int oldvalue = people.get(id1).getacq().get(per2);
        // A positive resulting value keeps the link with the summed value; otherwise the link is
        // removed in the branch below.
        if (people.get(id1).getacq().get(per2) + value > 0) {
            people.get(id1).getacq().replace(per2, (people.get(id1).getacq().get(per2) + value));
            per2.getacq().replace(per1, per2.getacq().get(per1) + value);
            // Three cases for each side: the new value overtakes a different best, the current
            // best was lowered and a rescan is needed, or the value ties the best and the smaller
            // id wins.
            if (per1.getbestvalue() < per1.getacq().get(per2) && !per1.getBest().equals(per2)) {
                changebest(per1, per2, 1);
            } else if (value < 0 && per1.getBest().equals(per2)) {
                changebest(per1, per2, 2);
            } else if (Objects.equals(per1.getbestvalue(), per1.getacq().get(per2))) {
                if (per1.getBest().getId() > per2.getId()) {
                    changebest(per1, per2, 1);
                }
            }
            if (per2.getbestvalue() < per2.getacq().get(per1) && !per2.getBest().equals(per1)) {
                changebest(per2, per1, 1);
            } else if (value < 0 && per2.getBest().equals(per1)) {
                changebest(per2, per1, 2);
            } else if (Objects.equals(per2.getbestvalue(), per2.getacq().get(per1))) {
                if (per2.getBest().getId() > per1.getId()) {
                    changebest(per2, per1, 1);
                }
            }
        } else if (people.get(id1).getacq().get(per2) + value <= 0) {
            // Removing both directions first means changebest's rescans and changetrian already
            // see the relation gone.
            per1.getacq().remove(per2);
            per2.getacq().remove(per1);
            if (per1.getBest().equals(per2)) {
                changebest(per1, per2, 0);
            }
            if (per2.getBest().equals(per1)) {
                changebest(per2, per1, 0);
            }
            // After removal, each remaining common neighbour is a triangle lost.
            changetrian(per1, per2, -1);
            // Both blocks are rebuilt by traversal because parent links cannot be split; the
            // second traversal overwrites the first if the two are still connected, so differing
            // parent ids mean the block split, with per1's side rooted at per1 and per2's side at
            // per2.
            renewparent(per1);
            renewparent(per2);
            if (per1.getParentid() != per2.getParentid()) {
                cntfinalnode++;
            }
        }
        // Groups holding both people get the pre-change value so they can adjust their sums.
        for (Integer i : groups.keySet()) {
            if (groups.get(i).hasPerson(per1) && groups.get(i).hasPerson(per2)) {
                groups.get(i).renewModifyValuesum(per1, per2,oldvalue);
            }
        }
    }
    /**
     * Breadth-first traversal over acquaintances that makes per the root of everyone reachable
     * from it; the map marks visited people so each is queued once, and the loop index serves as
     * the queue head.
     */
    public void renewparent(MyPerson per) {
        ArrayList<MyPerson> queue = new ArrayList<>();
        HashMap<MyPerson,Integer> map = new HashMap<>();
        map.put(per,1);
        queue.add(per);
        for (int i = 0; i < queue.size(); i++) {
            queue.get(i).setParentid(per.getId());
            for (MyPerson person : queue.get(i).getacq().keySet()) {
                if (!map.containsKey(person)) {
                    map.put(person, 1);
                    queue.add(person);
                }
            }
        }
    }
    /**
     * Updates person1's best acquaintance by mode: 1 proposes person2 if its value reaches the
     * current best, 0 rescans from zero after the best's link was removed, and 2 rescans from the
     * lowered best value. With no acquaintances left, the best is reset to person1 itself, meaning
     * none.
     */
    public void changebest(MyPerson person1, MyPerson person2, int typ) {
        if (person1.getacq().size() == 0) {
            setbest(person1, person1);
            return;
        }
        if (typ == 1) {
            if (person1.getbestvalue() <= person1.getacq().get(person2)) {
                setbest(person1, person2);
            }
        } else if (typ == 0) {
            MyPerson tmp = changebestJudge(person1, null, 0);
            setbest(person1, tmp);
        } else if (typ == 2) {
            // The floor is the lowered value of the current best, which is still in the map, so
            // the scan returns it or someone higher; e.g. a best lowered from 10 to 6, with
            // another acquaintance at 8, picks the one at 8.
            MyPerson tmp2 = changebestJudge(person1, null, person1.getbestvalue());
            if (tmp2 != null) {
                setbest(person1, tmp2);
            }
        }
    }
    /**
     * Returns the acquaintance with the highest value at or above maxvalue, breaking ties by
     * smaller id, or ret if none reaches it; a tie while no candidate is held takes the first
     * person seen.
     */
    private MyPerson changebestJudge(MyPerson person1,MyPerson ret,int maxvalue) {
        int maxn = maxvalue;
        MyPerson retnow = ret;
        for (MyPerson person2 : person1.getacq().keySet()) {
            if (person1.getacq().get(person2) > maxn) {
                maxn = person1.getacq().get(person2);
                retnow = person2;
            } else if (person1.getacq().get(person2) == maxn) {
                if (retnow == null) {
                    retnow = person2;
                } else {
                    if (retnow.getId() > person2.getId()) {
                        maxn = person1.getacq().get(person2);
                        retnow = person2;
                    }
                }
            }
        }
        return retnow;
    }
    /**
     * A couple formed with the old best is dropped before the change, and a new couple is recorded
     * only when per2 already names per1 as its best; removing an absent key, such as when per1's
     * best was itself, does nothing.
     */
    public void setbest(MyPerson per1, MyPerson per2) {
        bestcouplenum.remove(bst(per1.getId(), per1.getBest().getId()));
        per1.setBest(per2);
        if (per2.getBest().equals(per1) && !per2.equals(per1)) {
            bestcouplenum.put(bst(per1.getId(), per2.getId()),0);
        }
    }
    /**
     * Adds addorsub once for each person linked to both endpoints, each being the third corner of
     * a triangle through the pair.
     */
    public void changetrian(MyPerson person1, MyPerson person2, int addorsub) {
        for (MyPerson person3 : person1.getacq().keySet()) {
            if (person3.isLinked(person2) && person3.getId() != person2.getId()) {
                trian = trian + addorsub;
            }
        }
    }
    @Override
    public int queryValue(int id1, int id2)
            throws PersonIdNotFoundException, RelationNotFoundException {
        if (!contains(id1)) {
            throw new MyPersonIdNotFoundException(id1);
        }
        if (!contains(id2)) {
            throw new MyPersonIdNotFoundException(id2);
        }
        if (!people.get(id1).isLinked(people.get(id2))) {
            throw new MyRelationNotFoundException(id1, id2);
        } else {
            return people.get(id1).queryValue(people.get(id2));
        }
    }
    @Override
    public boolean isCircle(int id1, int id2) throws PersonIdNotFoundException {
        if (!contains(id1)) {
            throw new MyPersonIdNotFoundException(id1);
        }
        if (!contains(id2)) {
            throw new MyPersonIdNotFoundException(id2);
        }
        return isCircle2(id1,id2);
    }
    /**
     * Two people are connected exactly when their roots match.
     */
    public boolean isCircle2(int id1, int id2) {
        return renewparentid(id1) == renewparentid(id2);
    }
    @Override
    public int queryBlockSum() {
        return cntfinalnode;
    }
    @Override
    public int queryTripleSum() {
        return trian;
    }
    /**
     * Follows parentid links until it reaches a person who is its own parent, then points id1
     * directly at that root; only id1 is shortened, not the people passed on the way.
     */
    public int renewparentid(int id1) {
        int ret = people.get(id1).getParentid();
        while (true) {
            if (people.get(ret).getParentid() == people.get(ret).getId()) {
                break;
            } else {
                ret = people.get(ret).getParentid();
            }
        }
        people.get(id1).setParentid(ret);
        return people.get(id1).getParentid();
    }
    @Override
    public void addGroup(Group group) throws EqualGroupIdException {
        if (groups.containsKey(group.getId())) {
            throw new MyEqualGroupIdException(group.getId());
        } else {
            groups.put(group.getId(),(MyGroup) group);
        }
    }
    @Override
    public Group getGroup(int id) {
        if (!groups.containsKey(id)) {
            return null;
        } else {
            return (groups.get(id));
        }
    }
    @Override
    public void addToGroup(int id1, int id2)
            throws GroupIdNotFoundException, PersonIdNotFoundException, EqualPersonIdException {
        if (!groups.containsKey(id2)) {
            throw new MyGroupIdNotFoundException(id2);
        }
        if (!people.containsKey(id1)) {
            throw new MyPersonIdNotFoundException(id1);
        }
        if (groups.get(id2).hasPerson(people.get(id1))) {
            throw new MyEqualPersonIdException(id1);
        }
        groups.get(id2).addPerson(people.get(id1));
    }
    @Override
    public int queryGroupValueSum(int id) throws GroupIdNotFoundException {
        if (!groups.containsKey(id)) {
            throw new MyGroupIdNotFoundException(id);
        }
        return (groups.get(id).getValueSum());
    }
    @Override
    public int queryGroupAgeVar(int id) throws GroupIdNotFoundException {
        if (!groups.containsKey(id)) {
            throw new MyGroupIdNotFoundException(id);
        }
        return (groups.get(id).getAgeVar());
    }
    @Override
    public void delFromGroup(int id1, int id2)
            throws GroupIdNotFoundException, PersonIdNotFoundException, EqualPersonIdException {
        if (!groups.containsKey(id2)) {
            throw new MyGroupIdNotFoundException(id2);
        }
        if (!people.containsKey(id1)) {
            throw new MyPersonIdNotFoundException(id1);
        }
        if (!groups.get(id2).hasPerson(people.get(id1))) {
            throw new MyEqualPersonIdException(id1);
        }
        groups.get(id2).delPerson(people.get(id1));
    }
    @Override
    public boolean containsMessage(int id) {
        return messages.containsKey(id);
    }
    @Override
    public void addMessage(Message message) throws EqualMessageIdException,
            EqualPersonIdException {
        if (messages.containsKey(message.getId())) {
            throw new MyEqualMessageIdException(message.getId());
        }
        // Type 0 messages go from person1 to person2, so the two must differ.
        if (message.getType() == 0) {
            if (message.getPerson1().equals(message.getPerson2())) {
                throw new MyEqualPersonIdException(message.getPerson1().getId());
            }
        }
        messages.put(message.getId(), (MyMessage) message);
    }
    @Override
    public Message getMessage(int i) {
        if (!messages.containsKey(i)) {
            return null;
        } else {
            return messages.get(i);
        }
    }
    @Override
    public void sendMessage(int id)
            throws RelationNotFoundException, MessageIdNotFoundException,
            PersonIdNotFoundException {
        if (!messages.containsKey(id)) {
            throw new MyMessageIdNotFoundException(id);
        }
        MyMessage message = messages.get(id);
        // A type 0 message needs a link between sender and receiver; a type 1 message needs its
        // sender inside its group.
        if (message.getType() == 0 && !message.getPerson1().isLinked(message.getPerson2())) {
            throw  new MyRelationNotFoundException(message.getPerson1().getId(),
                    message.getPerson2().getId());
        }
        if (message.getType() == 1 && !messages.get(id).getGroup().hasPerson(message.getPerson1())) {
            throw new MyPersonIdNotFoundException(message.getPerson1().getId());
        }
        MyPerson person1 = (MyPerson) message.getPerson1();
        if (message.getType() == 0) {
            MyPerson person2 = (MyPerson) message.getPerson2();
            person1.addSocialValue(message.getSocialValue());
            person2.addSocialValue(message.getSocialValue());
            messages.remove(message.getId());
            // Inserting at index 0 keeps received messages newest first, which getReceivedMessages
            // relies on to return the latest five.
            person2.getMessages().add(0,message);
        }
        if (message.getType() == 1) {
            // A group message adds its social value to every current member, sender included, and
            // is not stored in anyone's received list.
            HashMap<Integer,MyPerson> grouppeople = ((MyGroup) message.getGroup()).getGrouppeople();
            for (Integer i : grouppeople.keySet()) {
                grouppeople.get(i).addSocialValue(message.getSocialValue());
            }
            messages.remove(message.getId());
        }
    }
    @Override
    public int querySocialValue(int id) throws PersonIdNotFoundException {
        if (!people.containsKey(id)) {
            throw new MyPersonIdNotFoundException(id);
        }
        return people.get(id).getSocialValue();
    }
    @Override
    public List<Message> queryReceivedMessages(int id) throws PersonIdNotFoundException {
        if (!people.containsKey(id)) {
            throw new MyPersonIdNotFoundException(id);
        }
        return people.get(id).getReceivedMessages();
    }
    @Override
    public int queryBestAcquaintance(int id)
            throws PersonIdNotFoundException, AcquaintanceNotFoundException {
        if (!people.containsKey(id)) {
            throw new MyPersonIdNotFoundException(id);
        }
        // No acquaintances means no best; otherwise getBest holds the cached best that changebest
        // maintains.
        if (people.get(id).getacq().size() == 0) {
            throw new MyAcquaintanceNotFoundException(id);
        }
        return people.get(id).getBest().getId();
    }
    @Override
    public int queryCoupleSum() {
        return bestcouplenum.size();
    }
    @Override
    public int modifyRelationOKTest(int id1, int id2, int value,
                             HashMap<Integer, HashMap<Integer, Integer>> beforerel,
                             HashMap<Integer, HashMap<Integer, Integer>> afterrel) {
        // Delegates the check to the Oktest instance built with this network.
        return oktest.okTest(id1,id2,value,beforerel,afterrel);
    }
    /**
     * Builds an order-independent pair key with the smaller id first, e.g. bst(7, 3) and bst(3, 7)
     * both give "3-7".
     */
    public String bst(int id1,int id2) {
        if (id1 > id2) {
            return id2 + "-" + id1;
        } else {
            return id1 + "-" + id2;
        }
    }
}
