/*
 * Compares a caller's adjacency-map network with an official one after a relation change between
 * two ids. It returns 0 on a match, or a numbered code for the first difference it finds. When the
 * edge id1 to id2 exists, okTest checks that the node sets match and that every other node's
 * neighbour map is identical. It then applies the weight change to myNetwork in place and checks
 * the two endpoints, through checkEdge or the removal checks. When the edge is absent, it compares
 * both networks in full with exceptionsJudge, run in each direction.
 */
import java.util.HashMap;
import java.util.Objects;

public class Oktest {
    private MyNetwork network;

    public Oktest(MyNetwork network) {
        this.network = network;
    }

    // Returns 0 when the network after modifying the relation matches the official one, otherwise an error code.
    public int okTest(int id1, int id2, int rela,
                      HashMap<Integer, HashMap<Integer, Integer>> myNetwork,
                      HashMap<Integer, HashMap<Integer, Integer>> officialNetwork) {
        // The relation update below changes the caller's myNetwork, not a copy.
        int result;
        // The edge is tested only from id1's side; replace and remove on id2's map leave that map
        // unchanged if it has no id1 key.
        if (myNetwork.containsKey(id1) && myNetwork.containsKey(id2) && myNetwork.get(id1).containsKey(id2)) {
            int ms = myNetwork.size();
            int os = officialNetwork.size();
            if (ms != os) {
                return 1;
            } else {
                // Equal sizes plus every key of myNetwork being in officialNetwork means the key
                // sets are equal, so the later officialNetwork.get(id1) and get(id2) calls return
                // maps.
                for (Integer key1 : myNetwork.keySet()) {
                    if (!officialNetwork.containsKey(key1)) {
                        return 2;
                    }
                }
            }
            for (Integer key2 : myNetwork.keySet()) {
                // The two endpoints are skipped because their maps are about to change; they are
                // compared after the update.
                if (key2 != id1 && key2 != id2) {
                    if (!hashmapJudge(myNetwork.get(key2), officialNetwork.get(key2))) {
                        return 3;
                    }
                }
            }
            // Example: a weight of 5 with rela -3 gives 2, which is kept; rela -5 gives 0, and the
            // edge is removed from both sides.
            int newValue = myNetwork.get(id1).get(id2) + rela;
            if (newValue > 0) {
                myNetwork.get(id1).replace(id2, newValue);
                myNetwork.get(id2).replace(id1, newValue);
                result = checkEdge(myNetwork,officialNetwork,id1,id2);
                if (result != 0) {
                    return result;
                }
            } else {
                myNetwork.get(id1).remove(id2);
                myNetwork.get(id2).remove(id1);
                // After removal the official network must also lack the edge in both directions,
                // and each endpoint's map must then match exactly.
                if (officialNetwork.get(id1).containsKey(id2)) {
                    return 15;
                } else if (officialNetwork.get(id2).containsKey(id1)) {
                    return 15;
                } else if (officialNetwork.get(id1).size() != myNetwork.get(id1).size()) {
                    return 16;
                } else if (officialNetwork.get(id2).size() != myNetwork.get(id2).size()) {
                    return 17;
                } else if (!hashmapJudge(myNetwork.get(id1), officialNetwork.get(id1))) {
                    return 20;
                } else if (!hashmapJudge(myNetwork.get(id2), officialNetwork.get(id2))) {
                    return 21;
                }
            }

        } else {
            // Each exceptionsJudge call adds 0 or -1, so the sum is 0, -1 or -2. For example, a
            // mismatched value on one edge fails in both directions and gives -2.
            result = 0;
            result += exceptionsJudge(myNetwork, officialNetwork);
            result += exceptionsJudge(officialNetwork, myNetwork);
            return result;
        }
        return 0;
    }

    private int checkEdge(HashMap<Integer, HashMap<Integer, Integer>> myNetwork,
                          HashMap<Integer, HashMap<Integer, Integer>> officialNetwork, int id1, int id2) {
        // Code 4 means the official network lacks the edge while myNetwork kept it with a positive
        // weight.
        if (officialNetwork.get(id1).containsKey(id2)
                && officialNetwork.get(id2).containsKey(id1)) {
            if (!Objects.equals(myNetwork.get(id1).get(id2), officialNetwork.get(id1).get(id2))) {
                return 5;
            } else if (!Objects.equals(myNetwork.get(id2).get(id1), officialNetwork.get(id2).get(id1))) {
                return 6;
            } else if (officialNetwork.get(id1).size() != myNetwork.get(id1).size()) {
                return 7;
            } else if (officialNetwork.get(id2).size() != myNetwork.get(id2).size()) {
                return 8;
            } else if (!idJudge(myNetwork.get(id1), officialNetwork.get(id1), 0, 0)) {
                return 9;
            } else if (!idJudge(myNetwork.get(id2), officialNetwork.get(id2), 0, 0)) {
                return 10;
            } else if (!hashmapJudge(myNetwork.get(id1), officialNetwork.get(id1))) {
                return 11;
            } else if (!hashmapJudge(myNetwork.get(id2), officialNetwork.get(id2))) {
                return 12;
            }
        } else {
            return 4;
        }
        return 0;
    }


    /**
     * Returns -1 unless every key and inner entry of network1 appears in network2 with equal value
     * and equal inner size.
     */
    private int exceptionsJudge(HashMap<Integer, HashMap<Integer, Integer>> network1, HashMap<Integer, HashMap<Integer, Integer>> network2) {
        // Containment is checked in one direction only, so callers run it both ways to catch keys
        // that exist only in network2.
        for (Integer key : network1.keySet()) {
            if (!network2.containsKey(key)) {
                return -1;
            }
            if (network1.get(key).size() != network2.get(key).size()) {
                return -1;
            }
            for (Integer key2 : network1.get(key).keySet()) {
                if (!network2.get(key).containsKey(key2)) {
                    return -1;
                }
                if (!network2.get(key).get(key2).equals(network1.get(key).get(key2))) {
                    return -1;
                }
            }
        }
        return 0;
    }

    private boolean hashmapJudge(HashMap<Integer, Integer> nowNetwork,
                                 HashMap<Integer, Integer> officialNetwork) {
        // Equal size plus every key of nowNetwork being present with an equal value means both
        // maps hold the same entries; Objects.equals counts two nulls as equal.
        if (nowNetwork.size() != officialNetwork.size()) {
            return false;
        }
        for (Integer id : nowNetwork.keySet()) {
            if (!officialNetwork.containsKey(id)) {
                return false;
            }
            if (!Objects.equals(officialNetwork.get(id), nowNetwork.get(id))) {
                return false;
            }
        }
        return true;
    }

    private boolean idJudge(HashMap<Integer, Integer> nowNetwork, HashMap<Integer, Integer> officialNetwork, int id, int judge_id) {
        for (Integer key : nowNetwork.keySet()) {
            // A nonzero judge_id lets the key equal to id pass even when officialNetwork lacks it;
            // the shown calls pass 0, so only plain containment is checked.
            if ((judge_id != 0 && key == id) || officialNetwork.containsKey(key)) {
                continue;
            }
            return false;
        }
        return true;
    }
}
