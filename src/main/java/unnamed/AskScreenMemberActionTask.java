/*
 * Runs one AskScreen action for a sent question, picked by an integer code. It mirrors
 * AskScreenAskerActionTask, which does the same for received questions.
 */
package unnamed;

final class AskScreenMemberActionTask implements Runnable {
    private final AskScreen screen;
    private final int action;
    private final SentQuestion target;

    AskScreenMemberActionTask(AskScreen screen, int action, SentQuestion target) {
        this.screen = screen;
        this.action = action;
        this.target = target;
    }

    public final void run() {
        // Codes: 0 add friend, 1 profile, 2 photo view, 3 ask a question, 4 photo source. Any
        // other code does nothing.
        switch (action) {
            case 0:
                AskScreen.addFriend(screen, target);
                break;
            case 1:
                AskScreen.showProfile(screen, target);
                break;
            case 2:
                AskScreen.openPhotoView(screen, target);
                break;
            case 3:
                AskScreen.openAskQuestion(screen, target);
                break;
            case 4:
                screen.choosePhotoSource(target);
                break;
            default:
                break;
        }
    }
}
