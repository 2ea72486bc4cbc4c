import com.oocourse.spec2.exceptions.EqualRelationException;

import java.util.HashMap;

/**
 * Counts each construction of this exception overall, and counts each id of the pair in one shared
 * per-id map. print reports the pair in ascending order with each id's count.
 */
public class MyEqualRelationException extends EqualRelationException {
    private static int times = 0;
    private static HashMap<Integer, Integer> idtimes = new HashMap<>();
    private int id1;
    private int id2;
    public MyEqualRelationException(int id1, int id2) {
        this.id1 = id1;
        this.id2 = id2;
        if (!idtimes.containsKey(id1)) {
            idtimes.put(id1,0);
        }
        if (!idtimes.containsKey(id2)) {
            idtimes.put(id2,0);
        }
        idtimes.replace(id1,idtimes.get(id1) + 1);
        times++;
        // When both ids are the same, that id is counted once, not twice. For example, (3, 3)
        // raises 3's count by 1.
        if (id1 !=id2) {
            idtimes.replace(id2,idtimes.get(id2) + 1);
        }
    }
 
    public void print() {
        // Swaps the fields themselves so the smaller id prints first. For example, (9, 4) prints
        // "4-…, 9-…".
        if (id1 > id2) {
            int c = id1;
            id1 = id2;
            id2 = c;
        }
        System.out.println("er-" + times + ", " + id1 + "-"
                + idtimes.get(id1) + ", " + id2 + "-" + idtimes.get(id2));
    }
}
