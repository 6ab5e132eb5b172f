/*
 * Callback for a single answer request: it receives the returned question or an error text.
 */
package unnamed;

public interface AnswerListener {

	void onFailure(String error);

	void onAnswer(ReceivedQuestion answer);
}
