/*
 * Callback that receives one selected AnswerRow to act on.
 */
package unnamed;

public interface AnswerSelectListener {
    void handle(AnswerRow params);
}
