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

    final void notifyChanged() {
        revalidate();
    }

    final void handleSlot5(final ParamHolder params) {
        page(this).showPhotoOptions(params);
    }

    static LoadingSpinner getAnswers(final AnswersPage p) {
        return ProfileController.getSpinner(page(p));
    }

    static boolean setLoading(final AnswersPage p, final boolean value) {
        return ProfileController.setRefreshing(page(p), value);
    }

    static MessageScreen getForm(final AnswersPage p) {
        return ProfileController.getParentForm(page(p));
    }

    static Container getCenterPanel(final AnswersPage p) {
        return ProfileController.getHeaderContainer(page(p));
    }

    static Button getHeaderItem(final AnswersPage p) {
        return ProfileController.getPreviousPageButton(page(p));
    }

    static Container getAnswersPanel(final AnswersPage p) {
        return ProfileController.getFooterContainer(page(p));
    }

    static Button getFooterItem(final AnswersPage p) {
        return ProfileController.getNextPageButton(page(p));
    }

    static int getAnswerCount(final AnswersPage p) {
        return ProfileController.getPageIndex(page(p));
    }

    static Container getAnswerList(final AnswersPage p) {
        return ProfileController.getAnswersContainer(page(p));
    }

    static void reloadAnswers(final AnswersPage p) {
        ProfileController.refreshToken(page(p));
    }

    static void handleSlot1(final AnswersPage p, final ParamHolder params) {
        ProfileController.handleFriendStatus(page(p), params);
    }

    static void handleSlot2(final AnswersPage p, final ParamHolder params) {
        ProfileController.openProfileForm(page(p), params);
    }

    static void handleSlot3(final AnswersPage p, final ParamHolder params) {
        ProfileController.openPhotoForm(page(p), params);
    }

    static void handleSlot4(final AnswersPage p, final ParamHolder params) {
        ProfileController.openQuestionForm(page(p), params);
    }
}
