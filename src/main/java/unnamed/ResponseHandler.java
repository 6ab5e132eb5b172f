package unnamed;

public interface ResponseHandler {
    void handle(ParamHolder params);
}
