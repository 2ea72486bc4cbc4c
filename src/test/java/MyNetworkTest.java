/*
 * Tests MyNetwork with JUnit 5. Every test starts from people 1 to 4, aged 20, 20, 20 and 23,
 * added by setUp, and when it needs one, group 10 registered by join. Tests drive relations,
 * groups and messages through the network's public methods. After each change they assert the
 * derived results: blocks, triangles, group sums, best acquaintances and couples. Exception output
 * is checked by capturing the text each exception's print() writes. modifyRelationOKTest is fed
 * maps that relations builds from compact strings.
 */
import com.oocourse.spec2.main.Message;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MyNetworkTest {
    /**
     * JUnit builds a new test instance for each method by default, so network and group start
     * fresh in every test; only state kept outside the instance carries over, such as the overall
     * exception counts that assertPrints allows for.
     */
    private final MyNetwork network = new MyNetwork();
    private final MyGroup group = new MyGroup(10);

    @BeforeEach
    void setUp() throws Exception {
        // Indexed by id - 1, so person 4 is the only one aged 23, the single outlier that
        // queryGroupAgeVarUsesTruncatedMean relies on.
        int[] ages = {20, 20, 20, 23};
        for (int id = 1; id <= 4; id++) {
            network.addPerson(new MyPerson(id, "p" + id, ages[id - 1]));
        }
    }

    /**
     * Registers group 10 before adding members, so it can run only once per test: a second call
     * would add group id 10 again, which the addGroup test expects to throw.
     */
    private void join(int... ids) throws Exception {
        network.addGroup(group);
        for (int id : ids) {
            network.addToGroup(id, 10);
        }
    }

    /**
     * Builds a person-to-person message from ids already added to the network, so sender and
     * receiver are the network's own Person objects.
     */
    private MyMessage message(int id, int socialValue, int from, int to) {
        return new MyMessage(id, socialValue, network.getPerson(from), network.getPerson(to));
    }

    @Test
    void addPerson() {
        assertTrue(network.contains(4));
        assertEquals(23, network.getPerson(4).getAge());
        // Only the id decides duplication: a person with id 4 but another name and age still
        // throws.
        assertThrows(MyEqualPersonIdException.class, () -> network.addPerson(new MyPerson(4, "x", 1)));
    }

    @Test
    void addRelation() throws Exception {
        network.addRelation(1, 2, 5);
        assertTrue(network.getPerson(2).isLinked(network.getPerson(1)));
        // Relations are undirected: 2,1 after 1,2 is the same pair, and the link was already seen
        // from person 2's side.
        assertThrows(MyEqualRelationException.class, () -> network.addRelation(2, 1, 3));
        assertThrows(MyPersonIdNotFoundException.class, () -> network.addRelation(1, 9, 3));
    }

    @Test
    void modifyRelation() throws Exception {
        network.addRelation(1, 2, 5);
        network.modifyRelation(1, 2, 3);
        // 5 + 3 = 8, read back with the ids swapped, so modifyRelation adds to the stored value
        // and both directions share it.
        assertEquals(8, network.queryValue(2, 1));
        // 8 - 8 = 0 is expected to remove the link rather than keep a zero-valued relation, which
        // is why the next modify finds no relation.
        network.modifyRelation(2, 1, -8);
        assertFalse(network.getPerson(1).isLinked(network.getPerson(2)));
        assertThrows(MyRelationNotFoundException.class, () -> network.modifyRelation(1, 2, 1));
    }

    @Test
    void queryValue() throws Exception {
        network.addRelation(1, 2, 5);
        assertEquals(5, network.queryValue(1, 2));
        assertThrows(MyRelationNotFoundException.class, () -> network.queryValue(1, 3));
    }

    @Test
    void isCircle() throws Exception {
        network.addRelation(1, 2, 5);
        network.addRelation(3, 2, 5);
        // 1 and 3 share no direct link but meet through 2; person 4 has no relations at all.
        assertTrue(network.isCircle(1, 3));
        assertFalse(network.isCircle(1, 4));
    }

    @Test
    void queryBlockSum() throws Exception {
        // With no relations each of the four people is its own block; the triangle 1-2-3 then
        // merges three of them, leaving {1,2,3} and {4}.
        assertEquals(4, network.queryBlockSum());
        network.addRelation(1, 2, 5);
        network.addRelation(2, 3, 5);
        network.addRelation(1, 3, 5);
        assertEquals(2, network.queryBlockSum());
    }

    @Test
    void queryTripleSum() throws Exception {
        network.addRelation(1, 2, 5);
        network.addRelation(2, 3, 5);
        network.addRelation(3, 4, 5);
        network.addRelation(1, 3, 5);
        // Edges 1-2, 2-3, 1-3 and 3-4 give one triangle, {1,2,3}; 3-4 shares no third neighbour.
        assertEquals(1, network.queryTripleSum());
    }

    @Test
    void blocksSplitOnlyWhenNoPathRemainsAndTrianglesGo() throws Exception {
        network.addRelation(1, 2, 5);
        network.addRelation(2, 3, 5);
        network.addRelation(1, 3, 5);
        // 5 - 5 = 0 drops 1-3, yet 1 and 3 stay connected through 2, so blocks stay at 2 while the
        // only triangle is gone.
        network.modifyRelation(1, 3, -5);
        assertEquals(2, network.queryBlockSum());
        assertTrue(network.isCircle(1, 3));
        assertEquals(0, network.queryTripleSum());
        // 5 - 9 = -4 also removes the link, so a value falling below zero counts as removal too;
        // person 1 is then alone, giving {1}, {2,3} and {4}.
        network.modifyRelation(1, 2, -9);
        assertEquals(3, network.queryBlockSum());
        assertFalse(network.isCircle(1, 3));
        assertTrue(network.isCircle(2, 3));
    }

    @Test
    void addGroup() throws Exception {
        network.addGroup(group);
        // assertSame expects the network to keep the very object passed in, so changes to group
        // are seen through getGroup.
        assertSame(group, network.getGroup(10));
        // Duplicate groups are detected by id: a different MyGroup object with id 10 still throws.
        assertThrows(MyEqualGroupIdException.class, () -> network.addGroup(new MyGroup(10)));
    }

    @Test
    void addToGroup() throws Exception {
        join(1);
        assertTrue(group.hasPerson(network.getPerson(1)));
        // Joining twice is reported with the person exception, not a group one, while the unknown
        // group id 11 gives group-not-found.
        assertThrows(MyEqualPersonIdException.class, () -> network.addToGroup(1, 10));
        assertThrows(MyGroupIdNotFoundException.class, () -> network.addToGroup(1, 11));
    }

    @Test
    void delFromGroup() throws Exception {
        join(1, 2);
        network.delFromGroup(1, 10);
        assertFalse(group.hasPerson(network.getPerson(1)));
        // Removing someone who is no longer a member also throws EqualPersonIdException.
        assertThrows(MyEqualPersonIdException.class, () -> network.delFromGroup(1, 10));
    }

    @Test
    void queryGroupValueSum() throws Exception {
        network.addRelation(2, 3, 4);
        join(1, 2);
        network.addRelation(1, 2, 5);
        // Only 1-2 (value 5) lies inside {1,2}, counted from both ends: 5 * 2 = 10.
        assertEquals(10, network.queryGroupValueSum(10));
        network.addToGroup(3, 10);
        // Person 3 brings in 2-3 (value 4), which existed before it joined: 10 + 4 * 2 = 18.
        assertEquals(18, network.queryGroupValueSum(10));
    }

    @Test
    void groupValueSumFollowsModifiedRelationAndLeavingMember() throws Exception {
        network.addRelation(1, 2, 5);
        network.addRelation(2, 3, 4);
        join(1, 2, 3);
        network.modifyRelation(1, 2, 2);
        // 1-2 becomes 5 + 2 = 7 and 2-3 is 4, each counted twice: (7 + 4) * 2 = 22.
        assertEquals(22, network.queryGroupValueSum(10));
        network.delFromGroup(3, 10);
        // With 3 gone, 2-3 no longer counts: 7 * 2 = 14.
        assertEquals(14, network.queryGroupValueSum(10));
        network.modifyRelation(1, 2, -7);
        // 7 - 7 = 0 removes 1-2, leaving no relation inside the group.
        assertEquals(0, network.queryGroupValueSum(10));
    }

    @Test
    void queryGroupAgeVarUsesTruncatedMean() throws Exception {
        join(1, 2, 3, 4);
        // ages 20, 20, 20, 23: mean 83 / 4 = 20, variance 9 / 4 = 2, where the exact mean gives 1
        assertEquals(2, network.queryGroupAgeVar(10));
        network.delFromGroup(4, 10);
        // Without person 4 all ages are 20, so the variance drops to 0.
        assertEquals(0, network.queryGroupAgeVar(10));
    }

    @Test
    void addMessage() throws Exception {
        network.addMessage(message(100, 1, 1, 2));
        assertTrue(network.containsMessage(100));
        assertThrows(MyEqualMessageIdException.class, () -> network.addMessage(message(100, 1, 1, 3)));
        // A message from person 1 to itself is rejected with EqualPersonIdException when added.
        assertThrows(MyEqualPersonIdException.class, () -> network.addMessage(message(101, 1, 1, 1)));
    }

    @Test
    void sendMessageToPerson() throws Exception {
        network.addRelation(1, 2, 5);
        network.addMessage(message(100, 7, 1, 2));
        network.sendMessage(100);
        // Sending removes the message from the pending set, which is also why sending 100 again
        // below reports it as not found.
        assertFalse(network.containsMessage(100));
        assertEquals(100, network.queryReceivedMessages(2).get(0).getId());
        // Only the receiver's list gains the message; the sender's stays empty.
        assertTrue(network.queryReceivedMessages(1).isEmpty());
        network.addMessage(message(101, 7, 1, 3));
        // addMessage accepted 1 to 3 with no link between them; the missing relation is reported
        // only on sending.
        assertThrows(MyRelationNotFoundException.class, () -> network.sendMessage(101));
        assertThrows(MyMessageIdNotFoundException.class, () -> network.sendMessage(100));
    }

    @Test
    void sendMessageToGroupReachesEveryMemberWithSender() throws Exception {
        join(1, 2);
        network.addMessage(new MyMessage(100, 3, network.getPerson(1), group));
        network.sendMessage(100);
        // A group message adds its social value 3 to every member, sender 1 included, and to no
        // one outside, so person 3 stays at 0.
        assertEquals(3, network.querySocialValue(1));
        assertEquals(3, network.querySocialValue(2));
        assertEquals(0, network.querySocialValue(3));
        network.addMessage(new MyMessage(101, 3, network.getPerson(3), group));
        // Person 3 is not in group 10: adding the message succeeds, but sending it throws
        // person-not-found.
        assertThrows(MyPersonIdNotFoundException.class, () -> network.sendMessage(101));
    }

    @Test
    void querySocialValue() throws Exception {
        network.addRelation(1, 2, 5);
        network.addMessage(message(100, 7, 2, 1));
        network.sendMessage(100);
        assertEquals(7, network.querySocialValue(1));
        // A person-to-person message adds its social value 7 to both receiver 1 and sender 2.
        assertEquals(7, network.querySocialValue(2));
    }

    @Test
    void queryReceivedMessagesNewestFirstAtMostFive() throws Exception {
        network.addRelation(1, 2, 5);
        for (int id = 100; id < 106; id++) {
            network.addMessage(message(id, 1, 1, 2));
            network.sendMessage(id);
        }
        List<Message> received = network.queryReceivedMessages(2);
        // Six messages, 100 to 105, were received; only the newest five come back, newest first,
        // so 100 is left out.
        assertEquals(5, received.size());
        assertEquals(105, received.get(0).getId());
        assertEquals(101, received.get(4).getId());
    }

    @Test
    void queryBestAcquaintance() throws Exception {
        network.addRelation(1, 2, 5);
        network.addRelation(1, 3, 7);
        // Value 7 to person 3 beats value 5 to person 2.
        assertEquals(3, network.queryBestAcquaintance(1));
    }

    @Test
    void queryCoupleSum() throws Exception {
        network.addRelation(1, 2, 5);
        network.addRelation(3, 4, 5);
        network.addRelation(2, 3, 1);
        // Best of 1 is 2 and best of 2 is 1 (5 beats 1); best of 3 is 4 and best of 4 is 3, giving
        // two mutual pairs.
        assertEquals(2, network.queryCoupleSum());
    }

    @Test
    void bestAcquaintanceAndCouplesFollowTiesLoweringAndRemoval() throws Exception {
        network.addRelation(3, 2, 5);
        network.addRelation(3, 1, 5);
        network.addRelation(1, 4, 4);
        network.addRelation(2, 4, 1);
        // Person 3 ties at 5 with 1 and 2, and the lower id 1 wins; 1's best is 3 (5 over 4), so
        // {1,3} is the only couple, as 2 prefers 3 and 4 prefers 1.
        assertEquals(1, network.queryBestAcquaintance(3));
        assertEquals(1, network.queryCoupleSum());
        // 1-3 falls to 3: person 3 now picks 2 (5 over 3) and person 1 picks 4 (4 over 3), giving
        // couples {2,3} and {1,4}.
        network.modifyRelation(1, 3, -2);
        assertEquals(2, network.queryBestAcquaintance(3));
        assertEquals(4, network.queryBestAcquaintance(1));
        assertEquals(2, network.queryCoupleSum());
        // 5 - 5 removes 3-2: person 3 is left with only 1 and person 2 with only 4, while 1 and 4
        // still pick each other, so one couple remains.
        network.modifyRelation(3, 2, -5);
        assertEquals(1, network.queryBestAcquaintance(3));
        assertEquals(4, network.queryBestAcquaintance(2));
        assertEquals(1, network.queryCoupleSum());
        // 3 + 2 = 5 puts 3 back above 4 (value 4) for person 1.
        network.modifyRelation(3, 1, 2);
        assertEquals(3, network.queryBestAcquaintance(1));
        // Removing 2-4 leaves person 2 with no acquaintances at all, so asking for its best one
        // throws.
        network.modifyRelation(2, 4, -1);
        assertThrows(MyAcquaintanceNotFoundException.class, () -> network.queryBestAcquaintance(2));
    }

    private static String printed(Executable call) throws Exception {
        // The call must throw; any Exception subclass is accepted here, and its printed text is
        // checked instead.
        Exception e = assertThrows(Exception.class, call);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream standard = System.out;
        // print() writes to System.out, so its output is captured by swapping the stream; finally
        // restores the stream even when print fails, keeping later output visible.
        System.setOut(new PrintStream(out));
        try {
            // Reflection is used because print is declared on each exception class, not on
            // Exception; getMethod needs it to be public.
            e.getClass().getMethod("print").invoke(e);
        } finally {
            System.setOut(standard);
        }
        return out.toString().trim();
    }

    /**
     * Throws twice through call. The overall count is shared with other tests, so only its step
     * is checked; the ids are used by no other test.
     */
    private static void assertPrints(String type, String first, String second, Executable call)
            throws Exception {
        String line = printed(call);
        // The overall count sits between "type-" and the first comma: for a line "pinf-3, 209-1",
        // substring(5, 6) gives 3.
        int times = Integer.parseInt(line.substring(type.length() + 1, line.indexOf(',')));
        assertEquals(type + "-" + times + ", " + first, line);
        // The second throw must raise the overall count by exactly one and show the per-id count
        // given in second.
        assertEquals(type + "-" + (times + 1) + ", " + second, printed(call));
    }

    @Test
    void exceptionsPrintOverallAndPerIdCounts() throws Exception {
        for (int id = 201; id <= 206; id++) {
            // Ids from 201 up appear in no other test, so their per-id counts start at 1 here.
            network.addPerson(new MyPerson(id, "q" + id, 30));
        }
        network.addRelation(201, 202, 1);
        network.addGroup(new MyGroup(201));
        network.addMessage(message(201, 1, 1, 2));
        assertPrints("pinf", "209-1", "209-2", () -> network.querySocialValue(209));
        assertPrints("epi", "203-1", "203-2", () -> network.addPerson(new MyPerson(203, "x", 1)));
        // Both ids of the pair are printed with their own counts, the smaller id first, although
        // the call passes 202 first.
        assertPrints("er", "201-1, 202-1", "201-2, 202-2", () -> network.addRelation(202, 201, 1));
        // With the same id twice, each entry shows 203 and the count rises by one per throw, not
        // by two.
        assertPrints("er", "203-1, 203-1", "203-2, 203-2", () -> network.addRelation(203, 203, 1));
        // 205 and 204 are not linked; again the smaller id is printed first.
        assertPrints("rnf", "204-1, 205-1", "204-2, 205-2", () -> network.queryValue(205, 204));
        assertPrints("ginf", "202-1", "202-2", () -> network.queryGroupAgeVar(202));
        assertPrints("egi", "201-1", "201-2", () -> network.addGroup(new MyGroup(201)));
        assertPrints("emi", "201-1", "201-2", () -> network.addMessage(message(201, 1, 1, 3)));
        assertPrints("minf", "202-1", "202-2", () -> network.sendMessage(202));
        // Person 206 has no relations, so it has no best acquaintance.
        assertPrints("anf", "206-1", "206-2", () -> network.queryBestAcquaintance(206));
    }

    /**
     * Each argument is one person: its id, then neighbour and value pairs.
     */
    private static HashMap<Integer, HashMap<Integer, Integer>> relations(String... people) {
        // For example "2 1 5 3 4" maps person 2 to {1=5, 3=4}, and a bare "3" gives person 3 an
        // empty map; the words after the id must come in whole pairs.
        HashMap<Integer, HashMap<Integer, Integer>> relations = new HashMap<>();
        for (String person : people) {
            String[] words = person.split(" ");
            HashMap<Integer, Integer> acquaintances = new HashMap<>();
            for (int i = 1; i < words.length; i += 2) {
                acquaintances.put(Integer.parseInt(words[i]), Integer.parseInt(words[i + 1]));
            }
            relations.put(Integer.parseInt(words[0]), acquaintances);
        }
        return relations;
    }

    @Test
    void modifyRelationOkTest() {
        // 5 - 1 = 4 appears on both sides in the after map and person 3 is untouched, so 0 is
        // expected.
        assertEquals(0, network.modifyRelationOKTest(1, 2, -1,
                relations("1 2 5", "2 1 5 3 4", "3 2 4"), relations("1 2 4", "2 1 4 3 4", "3 2 4")));
    }

    @Test
    void modifyRelationOkTestCodes() {
        // -5 takes 1-2 to 0, so the after map drops it from both people while keeping 2-3.
        assertEquals(0, network.modifyRelationOKTest(1, 2, -5,
                relations("1 2 5", "2 1 5 3 4", "3 2 4"), relations("1", "2 3 4", "3 2 4")));
        // The after map holds 3 on person 1's side instead of 5 - 1 = 4.
        assertEquals(5, network.modifyRelationOKTest(1, 2, -1,
                relations("1 2 5", "2 1 5"), relations("1 2 3", "2 1 4")));
        // -5 should remove the pair, but the after map still keeps 1-2 at 5.
        assertEquals(15, network.modifyRelationOKTest(1, 2, -5,
                relations("1 2 5", "2 1 5"), relations("1 2 5", "2 1 5")));
        // Person 3 is present in the before map but missing from the after map.
        assertEquals(-1, network.modifyRelationOKTest(1, 3, 1,
                relations("1 2 5", "2 1 5", "3"), relations("1 2 5", "2 1 5")));
        // Every person is kept, but 1's value to 2 changes even though the modify call names 1 and
        // 3, who are not linked.
        assertEquals(-2, network.modifyRelationOKTest(1, 3, 1,
                relations("1 2 5", "2 1 5", "3"), relations("1 2 6", "2 1 5", "3")));
    }
}
