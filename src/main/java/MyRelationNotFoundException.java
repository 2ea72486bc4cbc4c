/*
 * Exception for a missing relation that counts every construction in a shared total and bumps a
 * per-id count for each of its two ids; print writes them smaller id first as "rnf-total,
 * low-count, high-count".
 */
import com.oocourse.spec2.exceptions.RelationNotFoundException;

import java.util.HashMap;

public class MyRelationNotFoundException extends RelationNotFoundException {

    private static int times = 0;
    private static HashMap<Integer, Integer> idtimes = new HashMap<>();
    private int id1;
    private int id2;

    public MyRelationNotFoundException(int id1, int id2) {
        this.id1 = id1;
        this.id2 = id2;
        if (!idtimes.containsKey(id1)) {
            idtimes.put(id1, 0);
        }
        if (!idtimes.containsKey(id2)) {
            idtimes.put(id2, 0);
        }
        // If id1 equals id2, that id's count rises by two.
        idtimes.replace(id1, idtimes.get(id1) + 1);
        times++;
        idtimes.replace(id2, idtimes.get(id2) + 1);
    }

    public void print() {
        // Swaps the stored ids so the smaller prints first, e.g. a first exception built with (5,
        // 2) prints "rnf-1, 2-1, 5-1".
        if (this.id1 > this.id2) {
            int id3 = id1;
            this.id1 = id2;
            this.id2 = id3;
        }
        System.out.println("rnf-" + times + ", " + this.id1 + "-" + idtimes.get(this.id1) + ", " + this.id2
                + "-" + idtimes.get(this.id2));
    }
}
