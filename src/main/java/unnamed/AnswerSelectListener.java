package unnamed;

public interface AnswerSelectListener {
    void handle(ParamHolder params);
}
