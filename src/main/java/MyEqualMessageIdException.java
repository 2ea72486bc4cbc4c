/*
 * Tallies each construction of this exception in static counters, one overall and one per message
 * id. print writes "emi-total, id-count" using the current values.
 */
import com.oocourse.spec2.exceptions.EqualMessageIdException;

import java.util.HashMap;

public class MyEqualMessageIdException extends EqualMessageIdException {
    private static int times = 0;
    private int id;
    private static HashMap<Integer, Integer> idtimes = new HashMap<>();
    public MyEqualMessageIdException(int id) {
        this.id = id;
        times++;
        // A first-seen id is seeded with 0, so after the increment its count is 1.
        if (!idtimes.containsKey(id)) {
            idtimes.put(id,0);
        }
        idtimes.replace(id, idtimes.get(id) + 1);
    }
 
    public void print() {
        System.out.println("emi-" + times + ", " + id + "-" + idtimes.get(id));
    }
    
}
