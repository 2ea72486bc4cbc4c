// Stand-in for the outside com.oocourse.spec2 package: only what this project calls.
package com.oocourse.spec2.main;

import java.util.List;

public interface Person extends Comparable<Person> {
    int getId();

    String getName();

    int getAge();

    boolean isLinked(Person person);

    List<Message> getReceivedMessages();
}
