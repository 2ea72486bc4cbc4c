/*
 * A group of people, keyed by id, with a running sum of link values inside the group and age
 * statistics that are worked out only when asked for. Adding or removing a person changes the
 * value sum at once and marks both age figures stale. The value sum also has to be patched from
 * outside whenever a link between two members changes. It relies on MyPerson's acquaintance map,
 * which holds each link's value.
 */
import com.oocourse.spec2.main.Group;
import com.oocourse.spec2.main.Person;

import java.util.HashMap;

public class MyGroup implements Group {
    private int id;
    private HashMap<Integer,MyPerson> grouppeople = new HashMap<>();
    /**
     * Sum of link values over ordered pairs of members, so each link counts twice.
     */
    private int valuesum = 0;
    private int agemean = 0;
    private int agevar = 0;
    /**
     * Cache flags: false means the stored mean or variance must be worked out again on the next
     * read.
     */
    private boolean agemeanready = false;
    private boolean agevarready = false;

    public MyGroup(int id) {
        this.id = id;
    }

    public HashMap<Integer, MyPerson> getGrouppeople() {
        return grouppeople;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Group)) {
            return false;
        }
        return (((Group)obj).getId() == id);
    }

    public void addPerson(Person person) {
        // Updated before put, while the person is not yet a member, so only links to people
        // already in the group are added.
        renew((MyPerson) person, 1);
        grouppeople.put(person.getId(), (MyPerson) person);
    }

    public void delPerson(Person person) {
        // Updated before removal, so the same member links are subtracted.
        renew((MyPerson) person,-1);
        grouppeople.remove(person.getId());
    }

    @Override
    public boolean hasPerson(Person person) {
        return grouppeople.containsKey(person.getId());
    }

    public void renew(MyPerson person, int x) {
        renewValuesum(person, x);
        agemeanready = false;
        agevarready = false;
    }

    /**
     * x is the pair's link value before the change. If the pair is no longer linked, its share
     * just drops out. For example, a value raised from 5 to 8 changes the sum by -10 + 16 = +6.
     */
    public void renewModifyValuesum(MyPerson p1, MyPerson p2, int x) {
        // replaces the pair's old contribution 2 * x with its current one
        this.valuesum -= 2 * x;
        if (p1.isLinked(p2)) {
            this.valuesum += 2 * p1.getacq().get(p2);
        }
    }

    public void renewValuesum(MyPerson person, int x) {
        // adds (x = 1) or removes (x = -1) the person's links to current members
        for (MyPerson i : person.getacq().keySet()) {
            if (this.hasPerson(i)) {
                this.valuesum += x * person.getacq().get(i) * 2;
            }
        }
    }

    /**
     * Integer division truncates. For example, ages 20, 21 and 23 give 64 / 3 = 21. An empty group
     * gives 0.
     */
    public void renewAgemean() {
        int c = 0;
        for (Integer i : grouppeople.keySet()) {
            c += grouppeople.get(i).getAge();
        }
        if (grouppeople.size() == 0) {
            this.agemean = 0;
        } else {
            this.agemean = c / grouppeople.size();
        }
        this.agemeanready = true;
    }

    public void renewAgevar() {
        // Uses the cached mean, working it out first if it is stale. For example, ages 20, 21 and
        // 23 with mean 21 give (1 + 0 + 4) / 3 = 1.
        int mean = getAgeMean();
        int c = 0;
        for (Integer i : grouppeople.keySet()) {
            c += (grouppeople.get(i).getAge() - mean) * (grouppeople.get(i).getAge() - mean);
        }
        if (grouppeople.size() == 0) {
            this.agevar = 0;
        } else {
            this.agevar = c / grouppeople.size();
        }
        this.agevarready = true;
    }

    public int getAgeVar() {
        if (!agevarready) {
            renewAgevar();
        }
        return this.agevar;
    }

    public int getValueSum() {
        return this.valuesum;
    }

    public int getAgeMean() {
        if (!agemeanready) {
            renewAgemean();
        }
        return this.agemean;
    }

    public int getSize() {
        return this.grouppeople.size();
    }
}
