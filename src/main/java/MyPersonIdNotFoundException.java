/*
 * Exception for an unknown person id: each construction bumps a shared total and a per-id count,
 * and print writes them as "pinf-total, id-count".
 */
import com.oocourse.spec2.exceptions.PersonIdNotFoundException;

import java.util.HashMap;

public class MyPersonIdNotFoundException extends PersonIdNotFoundException {

    /**
     * Counts live in static fields, so they accumulate over every instance and print shows the
     * values at print time.
     */
    private static int times = 0;
    private int id;
    private static HashMap<Integer,Integer> idtimes = new HashMap<>();

    public MyPersonIdNotFoundException(int id) {
        this.id = id;
        times = times + 1;
        if (!idtimes.containsKey(id)) {
            idtimes.put(id, 0);
        }
        idtimes.replace(id, idtimes.get(id) + 1);
    }

    public void print() {
        System.out.println("pinf-" + times + ", " + id + "-" + idtimes.get(id));
    }
}
