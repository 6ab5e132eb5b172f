/*
 * Callback for answered questions: it receives a Vector of messages plus content text, or an error
 * message.
 */
package unnamed;

import java.util.Vector;

public interface AnsweredQuestionsListener {
  public void onMessages(Vector messages, String content);

  void onError(String message);
}
