/*
 * Uploads one file plus text form fields as a multipart/form-data POST and reports the outcome to
 * a PhotoSendListener. getBodyBytes writes each field as its own part, then the file part headers,
 * the raw file bytes and the closing delimiter; getContentType announces the same boundary.
 * handleResponse treats only a success field equal to "1" as completion; every other outcome,
 * including any caught exception, ends in onUploadFailed.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public final class MultipartUploadRequest extends HttpRequest {
	private Hashtable formFields;
	private String fileName;
	private String contentType;
	private byte[] fileData;
	private String fileFieldName;
	private PhotoSendListener callback;

	public MultipartUploadRequest(Hashtable formFields, String fileFieldName, String fileName, String contentType, byte[] fileData, PhotoSendListener callback) {
		this.formFields = formFields;
		this.fileFieldName = fileFieldName;
		this.fileName = fileName;
		this.contentType = contentType;
		this.fileData = fileData;
		this.callback = callback;
	}

	public final void handleResponse(byte[] data) {
		if(data==null || data.length==0) {
			completed = true;
			callback.onUploadFailed(null);

			return;
		}

		try {
			JsonObject json = null;
			String response = new String(data);

			try {
				json = new JsonObject(response);
			} catch (JsonException e) {
				e.printStackTrace();//NOPMD
				completed = true;
				callback.onUploadFailed(null);
				return;
			}

			String success=json.getString("success");
			String error=json.getString("error");

			// A non-empty error field wins over success and is passed to the listener as the
			// failure message.
			if(error!=null && error.length()>0){
				callback.onUploadFailed(error);
				completed = true;

				return;
			} else {
				if(success!=null){
					if(success.equals("1")){
						completed = true;
						callback.onComplete();

						return;
					}
				}
			}

			completed = true;
		} catch(Exception e) {
			completed = true;
		}
		// Reached when success is missing or not "1", or after a caught exception, always with a
		// null message.
		callback.onUploadFailed(null);
	}

	private static final String boundary = "----------V2ymHFg03ehbqgZCaKO6jy";

	public final String getMethod() {
		return "POST";
	}

	public final String getUrl() {
		return "https://api.social.example/v1/goods/file";
	}

	public final String getContentType() {
		return "multipart/form-data; boundary=" + boundary;
	}

	public final byte[] getBodyBytes() {
		// Add all form fields
		StringBuffer buffer = new StringBuffer();
		buffer.append("--").append(boundary).append("\r\n");

		// Hashtable enumeration order is not defined, so field parts can come in any order; each
		// value must be a String or the cast throws ClassCastException.
		Enumeration keys = formFields.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			String value = (String) formFields.get(key);

			buffer.append("Content-Disposition: form-data; name=\"").append(key).append("\"\r\n")
				  .append("\r\n")
				  .append(value).append("\r\n")
				  .append("--").append(boundary).append("\r\n");
		}

		// Add file field
		buffer.append("Content-Disposition: form-data; name=\"").append(fileFieldName).append("\"")
				  .append("; filename=\"").append(fileName).append("\"\r\n")
				  .append("Content-Type: ").append(contentType).append("\r\n\r\n");

		String head = buffer.toString();

		// The trailing "--" marks the end of the body; head and tail become bytes with the
		// platform default charset via getBytes.
		String tail = "\r\n--" + boundary + "--\r\n";

		// Use ByteArrayOutputStream to handle binary data correctly
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			baos.write(head.getBytes());
			baos.write(fileData); // Write binary data directly
			baos.write(tail.getBytes());
		} catch (IOException e) {
			e.printStackTrace();//NOPMD
		}

		return baos.toByteArray();
	}
}
