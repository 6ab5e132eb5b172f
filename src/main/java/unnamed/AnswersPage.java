package unnamed;

/**
 * The "My answers" page under the name its tasks use (AnswersNotFoundTask, ShowHomeTask,
 * RepaintTask, SetItemTask, LayoutUpdateTask, ReloadTask3, FinishTask, DispatchActionTask,
 * RefreshTask5). ProfileController is that page; the members here hand the tasks' calls on to it.
 */
abstract class AnswersPage extends MessageScreen {
    /** The page's content (ProfileController's container): header, answers, footer, spinner. */
    Container answersPanel;

    AnswersPage(final String title, final BackCommandListener listener) {
        super(title, listener);
    }

    private static ProfileController page(final AnswersPage p) {
        return (ProfileController) p;
    }

    final void openPhotoOptions(final ParamHolder params) {
        page(this).showPhotoOptions(params);
    }

    static LoadingSpinner getSpinner(final AnswersPage p) {
        return ProfileController.getSpinner(page(p));
    }

    static boolean setRefreshing(final AnswersPage p, final boolean value) {
        return ProfileController.setRefreshing(page(p), value);
    }

    static MessageScreen getParentForm(final AnswersPage p) {
        return ProfileController.getParentForm(page(p));
    }

    static Container getHeaderContainer(final AnswersPage p) {
        return ProfileController.getHeaderContainer(page(p));
    }

    static Button getShowLessCommand(final AnswersPage p) {
        return ProfileController.getPreviousPageButton(page(p));
    }

    static Container getFooterContainer(final AnswersPage p) {
        return ProfileController.getFooterContainer(page(p));
    }

    static Button getShowMoreCommand(final AnswersPage p) {
        return ProfileController.getNextPageButton(page(p));
    }

    static int getPageIndex(final AnswersPage p) {
        return ProfileController.getPageIndex(page(p));
    }

    static Container getAnswersContainer(final AnswersPage p) {
        return ProfileController.getAnswersContainer(page(p));
    }

    static void refreshToken(final AnswersPage p) {
        ProfileController.refreshToken(page(p));
    }

    static void handleFriendStatus(final AnswersPage p, final ParamHolder params) {
        ProfileController.handleFriendStatus(page(p), params);
    }

    static void openProfileForm(final AnswersPage p, final ParamHolder params) {
        ProfileController.openProfileForm(page(p), params);
    }

    static void openPhotoForm(final AnswersPage p, final ParamHolder params) {
        ProfileController.openPhotoForm(page(p), params);
    }

    static void openQuestionForm(final AnswersPage p, final ParamHolder params) {
        ProfileController.openQuestionForm(page(p), params);
    }
}
