package unnamed;

/**
 * Takes the bytes read from the chat stream one at a time.
 */
public interface CharacterSink {
    void feed(int b);
}
