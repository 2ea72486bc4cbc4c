import java.util.HashMap;
import java.util.Objects;

public class Oktest {
    private MyNetwork Network;

    public Oktest(MyNetwork Network0) {
        Network = Network0;
    }

    // Returns 0 when the network after modifying the relation matches the official one, otherwise an error code.
    public int okTest(int id1, int id2, int rela,
                      HashMap<Integer, HashMap<Integer, Integer>> MyNetwork,
                      HashMap<Integer, HashMap<Integer, Integer>> OfficialNetwork) {
        // This aliases the caller's map rather than copying it, so the relation update below
        // changes the caller's MyNetwork.
        HashMap<Integer, HashMap<Integer, Integer>> myNetwork = MyNetwork;
        int xx;
        if (myNetwork.containsKey(id1) && myNetwork.containsKey(id2) && myNetwork.get(id1).containsKey(id2)) {
            int ms = myNetwork.size();
            int os = OfficialNetwork.size();
            if (ms != os) {
                return 1;
            } else {
                for (Integer key1 : myNetwork.keySet()) {
                    if (!OfficialNetwork.containsKey(key1)) {
                        return 2;
                    }
                }
            }
            for (Integer key2 : myNetwork.keySet()) {
                int x = key2;
                // Only id1 and id2 should change, so every other person's relations must already
                // match exactly.
                if (x != id1 && x != id2) {
                    if (!hashmapJudge(myNetwork.get(x), OfficialNetwork.get(x))) {
                        return 3;
                    }
                }
            }
            // The new value is the old value plus rela. For example, 5 + (-5) = 0, which removes
            // the edge, while 5 + (-2) = 3 keeps it with value 3.
            int r2 = myNetwork.get(id1).get(id2) + rela;
            if (r2 > 0) {
                // replace() writes only to keys that already exist, so the reverse entry is
                // updated only if id2 already lists id1.
                myNetwork.get(id1).replace(id2, r2);
                myNetwork.get(id2).replace(id1, r2);
                xx = checkEdge(myNetwork,OfficialNetwork,id1,id2);
                if (xx != 0) {
                    return xx;
                }
            } else {
                myNetwork.get(id1).remove(id2);
                myNetwork.get(id2).remove(id1);
                // After removal, the official network must not keep the edge in either direction.
                if (OfficialNetwork.get(id1).containsKey(id2)) {
                    return 15;
                } else if (OfficialNetwork.get(id2).containsKey(id1)) {
                    return 15;
                } else if (OfficialNetwork.get(id1).size() != myNetwork.get(id1).size()) {
                    return 16;
                } else if (OfficialNetwork.get(id2).size() != myNetwork.get(id2).size()) {
                    return 17;
                } else if (!hashmapJudge(myNetwork.get(id1), OfficialNetwork.get(id1))) {
                    return 20;
                } else if (!hashmapJudge(myNetwork.get(id2), OfficialNetwork.get(id2))) {
                    return 21;
                }
            }

        } else {
            // With no relation to modify, both networks must be identical. Each direction adds -1
            // on mismatch, so the result is 0, -1 or -2.
            xx = 0;
            xx += exceptionsJudge(myNetwork, OfficialNetwork);
            xx += exceptionsJudge(OfficialNetwork, myNetwork);
            return xx;
        }
        return 0;
    }

    private int checkEdge(HashMap<Integer, HashMap<Integer, Integer>> myNetwork,
                          HashMap<Integer, HashMap<Integer, Integer>> officialNetwork, int id1, int id2) {
        // If the edge is missing from either side of the official network, the code returns 4
        // before any value checks.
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
     * Returns -1 unless every key and inner entry of aa appears in bb with equal value and equal
     * inner size.
     */
    private int exceptionsJudge(HashMap<Integer, HashMap<Integer, Integer>> aa, HashMap<Integer, HashMap<Integer, Integer>> bb) {
        for (Integer key : aa.keySet()) {
            if (!bb.containsKey(key)) {
                return -1;
            }
            if (aa.get(key).size() != bb.get(key).size()) {
                return -1;
            }
            for (Integer kk2 : aa.get(key).keySet()) {
                if (!bb.get(key).containsKey(kk2)) {
                    return -1;
                }
                if (!bb.get(key).get(kk2).equals(aa.get(key).get(kk2))) {
                    return -1;
                }
            }
        }
        return 0;
    }

    /**
     * Equal size plus every key mapping to an equal value means both maps hold the same entries.
     */
    private boolean hashmapJudge(HashMap<Integer, Integer> nowNetwork,
                                 HashMap<Integer, Integer> officialNetwork) {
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

    /**
     * With judge_id 0, id is ignored and only key containment is checked.
     */
    private boolean idJudge(HashMap<Integer, Integer> aaa, HashMap<Integer, Integer> bbb, int id, int judge_id) {
        for (Integer key : aaa.keySet()) {
            if ((judge_id != 0 && key == id) || bbb.containsKey(key)) {
                continue;
            }
            return false;
        }
        return true;
    }
}
