// Stand-in for the outside com.oocourse.spec2 package: only what this project calls.
package com.oocourse.spec2.main;

public interface Message {
    int getId();

    int getType();

    Person getPerson1();

    Person getPerson2();
}
