/*
 * Counts, in shared static state, how many of these exceptions were built overall and per person
 * id. print reports both as "epi-total, id-count".
 */
import com.oocourse.spec2.exceptions.EqualPersonIdException;

import java.util.HashMap;

public class MyEqualPersonIdException extends EqualPersonIdException {
    private static int times = 0;
    private int id;
    private static HashMap<Integer, Integer> idtimes = new HashMap<>();
    public MyEqualPersonIdException(int id) {
        this.id = id;
        if (!idtimes.containsKey(id)) {
            idtimes.put(id,0);
        }
        idtimes.replace(id, idtimes.get(id) + 1);
        // The total goes up after the per-id tally, which gives the same counts as going up first.
        times++;
    }
 
    public void print() {
        System.out.println("epi-" + times + ", " + id + "-" + idtimes.get(id));
    }
    
}
