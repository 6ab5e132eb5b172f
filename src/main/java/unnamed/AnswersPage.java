/*
 * Gives the answer-page tasks one entry point. Each static helper casts the page to
 * ProfileAnswersScreen and forwards the call unchanged. The tasks never touch ProfileAnswersScreen
 * themselves.
 */
package unnamed;

/**
 * The "My answers" page under the name its tasks use (AnswersNotFoundTask, AnswersPageLoadFailedTask,
 * AnswerListClearTask, AnswerItemAddTask, AnswersPageResultsShownTask, AnswersTokenRefreshTask, AnswersPageBackTask, AnswersPageActionTask,
 * AnswersResetTask). ProfileAnswersScreen is that page; the members here hand the tasks' calls on to it.
 */
abstract class AnswersPage extends MessageScreen {
    /** The page's content (ProfileAnswersScreen's container): header, answers, footer, spinner. */
    Container answersPanel;

    AnswersPage(final String title, final BackCommandListener listener) {
        super(title, listener);
    }

    /**
     * Every helper goes through this cast, so a subclass that is not a ProfileAnswersScreen fails
     * with ClassCastException on its first helper call.
     */
    private static ProfileAnswersScreen page(final AnswersPage p) {
        return (ProfileAnswersScreen) p;
    }

    /**
     * This is the one instance method here, and AnswersPageActionTask reaches it with action code
     * 4.
     */
    final void openPhotoOptions(final AnswerRow params) {
        page(this).showPhotoOptions(params);
    }

    static LoadingSpinner getSpinner(final AnswersPage p) {
        return ProfileAnswersScreen.getSpinner(page(p));
    }

    /**
     * Returns whatever ProfileAnswersScreen.setRefreshing returns. The tasks ignore that value and
     * pass false when loading ends.
     */
    static boolean setRefreshing(final AnswersPage p, final boolean value) {
        return ProfileAnswersScreen.setRefreshing(page(p), value);
    }

    static MessageScreen getParentForm(final AnswersPage p) {
        return ProfileAnswersScreen.getParentForm(page(p));
    }

    static Container getHeaderContainer(final AnswersPage p) {
        return ProfileAnswersScreen.getHeaderContainer(page(p));
    }

    /**
     * The "show less" command is the previous-page button. AnswersPageResultsShownTask puts it in
     * the header only when getPageIndex is above 1.
     */
    static Button getShowLessCommand(final AnswersPage p) {
        return ProfileAnswersScreen.getPreviousPageButton(page(p));
    }

    static Container getFooterContainer(final AnswersPage p) {
        return ProfileAnswersScreen.getFooterContainer(page(p));
    }

    /**
     * The "show more" command is the next-page button. It goes in the footer only when the reply's
     * has_more is "1".
     */
    static Button getShowMoreCommand(final AnswersPage p) {
        return ProfileAnswersScreen.getNextPageButton(page(p));
    }

    /**
     * For example, an index of 1 leaves the header without a previous-page button, and an index of
     * 2 adds it.
     */
    static int getPageIndex(final AnswersPage p) {
        return ProfileAnswersScreen.getPageIndex(page(p));
    }

    static Container getAnswersContainer(final AnswersPage p) {
        return ProfileAnswersScreen.getAnswersContainer(page(p));
    }

    static void refreshToken(final AnswersPage p) {
        ProfileAnswersScreen.refreshToken(page(p));
    }

    static void handleFriendStatus(final AnswersPage p, final AnswerRow params) {
        ProfileAnswersScreen.handleFriendStatus(page(p), params);
    }

    static void openProfileForm(final AnswersPage p, final AnswerRow params) {
        ProfileAnswersScreen.openProfileForm(page(p), params);
    }

    static void openPhotoForm(final AnswersPage p, final AnswerRow params) {
        ProfileAnswersScreen.openPhotoForm(page(p), params);
    }

    static void openQuestionForm(final AnswersPage p, final AnswerRow params) {
        ProfileAnswersScreen.openQuestionForm(page(p), params);
    }
}
