/*
 * Holds two values of any types, either of which may be null, and compares them by value, so pairs
 * work as map keys and set members.
 */
package com.jalvilix.androidsdk.util;

/**
 * An immutable pair, e.g. a DRM license server URL and its token.
 */
public class Duple<A, B> {
    private final A first;
    private final B second;

    public Duple(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Duple)) {
            return false;
        }
        Duple<?, ?> other = (Duple<?, ?>) o;
        // A null side matches only null. Type arguments are erased, so two Duples with equal
        // contents are equal whatever their declared types.
        return (first == null ? other.first == null : first.equals(other.first))
                && (second == null ? other.second == null : second.equals(other.second));
    }

    @Override
    public int hashCode() {
        // Null sides count as 0, so (null, null) hashes to 0; equal pairs always give equal
        // hashes.
        return 31 * (first == null ? 0 : first.hashCode()) + (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
