/*
 * Tallies each construction of this exception in static counters, overall and per group id. print
 * outputs "ginf-total, id-count", read when it runs.
 */
import com.oocourse.spec2.exceptions.GroupIdNotFoundException;

import java.util.HashMap;

public class MyGroupIdNotFoundException extends GroupIdNotFoundException {
    private static int times = 0;
    private int id;
    private static HashMap<Integer, Integer> grouptimes = new HashMap<>();
    public MyGroupIdNotFoundException(int id) {
        this.id = id;
        times++;
        // A new group id starts at 0 so that the shared increment gives 1.
        if (!grouptimes.containsKey(id)) {
            grouptimes.put(id,0);
        }
        grouptimes.replace(id, grouptimes.get(id) + 1);
    }
 
    public void print() {
        System.out.println("ginf-" + times + ", " + id + "-" + grouptimes.get(id));
    }
    
}
