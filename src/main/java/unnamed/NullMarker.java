/*
 * Marker object that compares equal to null and to itself, and prints as "null".
 */
package unnamed;

final class NullMarker {

    private NullMarker(byte unused) {
    }

    NullMarker() {
        this((byte) 0);
    }

    public final boolean equals(Object obj) {
        return obj == null || obj == this;
    }

    public final String toString() {
        return "null";
    }
}
