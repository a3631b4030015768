package com.gardetra.club.guangzhu.bean;

import java.util.Objects;

/**
 * Mutable generic pair that compares both members with Objects.equals, so null members match null.
 */
public class GzPair<F, S> {
    public F first;
    public S second;

    public GzPair() {
    }

    public GzPair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int hashCode() {
        // XOR of both hashes with null as 0, so (a, b) and (b, a) share a hash and a pair of two
        // equal values hashes to 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GzPair)) {
            return false;
        }
        GzPair p = (GzPair) o;
        return Objects.equals(p.first, first) && Objects.equals(p.second, second);
    }

    public static <A, B> GzPair<A, B> create(A a, B b) {
        return new GzPair<>(a, b);
    }
}
