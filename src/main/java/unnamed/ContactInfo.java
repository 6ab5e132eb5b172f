/*
 * Holds a contact's name, subtitle and detail as plain strings; each setter stores its value
 * without checks and each getter returns it, so a field reads null until set.
 */
package unnamed;

public final class ContactInfo {
  private String name;

  private String subtitle;

  private String detail;

  public final String getSubtitle() {
    return subtitle;
  }

  public final void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public final String getDetail() {
    return detail;
  }

  public final void setDetail(String detail) {
    this.detail = detail;
  }

  public final String getName() {
    return name;
  }

  public final void setName(String name) {
    this.name = name;
  }
}
