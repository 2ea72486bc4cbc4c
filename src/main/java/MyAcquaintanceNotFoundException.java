/*
 * Counts each construction of this exception, in total and per person id, in static counters
 * shared by every instance, then prints both as an "anf-" line. The counts are read when print
 * runs, so they include instances built after this one.
 */
import com.oocourse.spec2.exceptions.AcquaintanceNotFoundException;

import java.util.HashMap;

public class MyAcquaintanceNotFoundException extends AcquaintanceNotFoundException {
    private static int times = 0;
    private int id;
    private static HashMap<Integer, Integer> idtimes = new HashMap<>();
    public MyAcquaintanceNotFoundException(int id) {
        this.id = id;
        times++;
        // An unseen id starts at 0 so that the increment below makes its first count 1.
        if (!idtimes.containsKey(id)) {
            idtimes.put(id,0);
        }
        idtimes.replace(id, idtimes.get(id) + 1);
    }
 
    public void print() {
        System.out.println("anf-" + times + ", " + id + "-" + idtimes.get(id));
    }
    
}
