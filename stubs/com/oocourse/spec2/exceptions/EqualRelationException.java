// Stand-in for the outside com.oocourse.spec2 package: only what this project calls.
package com.oocourse.spec2.exceptions;

public abstract class EqualRelationException extends Exception {
    public abstract void print();
}
