package unnamed;

public final class NamedCode {
    private String name;
    private String code;
    
    public final String getName() {
        return this.name;
    }
    
    public final String getCode() {
        return this.code;
    }
    
    public static NamedCode fromJson(final JsonObject jsonObject) throws JsonException {
        final NamedCode namedCode;
        (namedCode = new NamedCode()).name = jsonObject.getString("name");
        final NamedCode namedCode2 = namedCode;
        final String code = jsonObject.getString("code");
        namedCode2.code = code;
        return namedCode;
    }
}
