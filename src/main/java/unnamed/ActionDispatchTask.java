package unnamed;

final class ActionDispatchTask implements Runnable {
    private final AskScreen screen;
    private final int action;
    private final Member target;

    ActionDispatchTask(AskScreen screen2, int action2, Member target2) {
        this.screen = screen2;
        this.action = action2;
        this.target = target2;
    }

    public final void run() {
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
