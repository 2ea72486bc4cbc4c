/*
 * Keeps static counts of how many of these exceptions were built, overall and per group id. print
 * emits them as "egi-total, id-count", read when print runs.
 */
import com.oocourse.spec2.exceptions.EqualGroupIdException;

import java.util.HashMap;

public class MyEqualGroupIdException extends EqualGroupIdException {
    private static int times = 0;
    private int id;
    private static HashMap<Integer, Integer> grouptimes = new HashMap<>();
    public MyEqualGroupIdException(int id) {
        this.id = id;
        times++;
        // Seeding 0 first lets a single replace handle both new and known ids.
        if (!grouptimes.containsKey(id)) {
            grouptimes.put(id,0);
        }
        grouptimes.replace(id, grouptimes.get(id) + 1);
    }
 
    public void print() {
        System.out.println("egi-" + times + ", " + id + "-" + grouptimes.get(id));
    }
    
}
