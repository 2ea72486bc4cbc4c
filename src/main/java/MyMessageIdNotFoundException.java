/*
 * Counts constructions of this exception in static state shared by every instance, overall and per
 * message id. print emits "minf-total, id-count".
 */
import com.oocourse.spec2.exceptions.MessageIdNotFoundException;

import java.util.HashMap;

public class MyMessageIdNotFoundException extends MessageIdNotFoundException {
    private static int times = 0;
    private int id;
    private static HashMap<Integer, Integer> idtimes = new HashMap<>();
    public MyMessageIdNotFoundException(int id) {
        this.id = id;
        times++;
        // Seeding 0 lets the replace below count the first occurrence as 1.
        if (!idtimes.containsKey(id)) {
            idtimes.put(id,0);
        }
        idtimes.replace(id,idtimes.get(id) + 1);
    }
 
    public void print() {
        System.out.println("minf-" + times + ", " + id + "-" + idtimes.get(id));
    }
    
}
