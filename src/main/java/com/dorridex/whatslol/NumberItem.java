package com.dorridex.whatslol;

/**
 * Holds a name, a number and a display initial. Setting the name also derives the initial from its
 * first character.
 */
public class NumberItem {

    String name;
    String number;
    String initial;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        // For "xyz" the initial becomes "x", which getInitial returns as "X". An empty name throws
        // here, because charAt(0) has no character to read.
        this.setInitial(name.charAt(0) + "");
    }

    public String getInitial() {
        return initial.toUpperCase();
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
