// Stand-in for the outside com.oocourse.spec2 package: only what this project calls.
package com.oocourse.spec2.main;

public interface Group {
    int getId();

    boolean hasPerson(Person person);
}
