/*
 * Builds a multipart/form-data POST that carries text form fields plus one file, and reports the
 * JSON reply to a listener. getContentType and getBodyBytes share one boundary so the server can
 * split the body: each form field becomes its own part, then comes the file part header, the raw
 * file bytes and a closing boundary. handleResponse sets completed on every path and calls
 * onPhotoUploaded for an empty reply or a "success" value; otherwise it calls onPhotoUploadFailed
 * with the "error" string, or with null when there is none or the JSON does not parse.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Uploads a profile photo as a multipart form request.
 */
public final class PhotoUploadRequest extends HttpRequest
{
	/** Multipart boundary used in the request body. */
	private static final String BOUNDARY = "----------V2ymHFg03ehbqgZCaKO6jy";

	/**
	 * Keys and values are cast to String in getBodyBytes, so any other type throws
	 * ClassCastException there; parts follow Hashtable enumeration order, not insertion order.
	 */
	private Hashtable formFields;

	private String fileFieldName;
	private String fileName;
	private String contentType;

	private byte[] fileData;

	private ProfilePhotoUploadListener responseListener;


	public PhotoUploadRequest(Hashtable formFields, String fileFieldName,
			String fileName, String contentType, byte[] fileData, ProfilePhotoUploadListener responseListener)
	{
		this.formFields = formFields;

		this.fileFieldName = fileFieldName;
		this.fileName = fileName;
		this.contentType = contentType;
		this.fileData = fileData;

		this.responseListener = responseListener;
	}


	public final void handleResponse(byte[] responseData)
	{
		String error = null;
		String success = null;

		// Nothing to parse
		if (responseData == null || responseData.length == 0)
		{
			this.completed = true;
			this.responseListener.onPhotoUploaded(null);
			return;
		}

		// Get response as string and then get error message from it...
		String responseStr = new String(responseData);

		try
		{
			JsonObject json = new JsonObject(responseStr);

			// A missing key throws and is caught as null; "error" is read only when there is no
			// "success" string.
			try { success = json.getString("success"); } catch(Exception e) { success = null; }
			if (success == null) try { error = json.getString("error"); } catch(Exception e) { error = null; }

			// Since error is read only when success is null, this passes exactly when a "success"
			// string exists.
			if (error == null && success != null)
			{
				this.responseListener.onPhotoUploaded(success);
				this.completed = true;
				return;
			}
		}
		catch(Exception e)
		{
			// Reached when the reply is not valid JSON, or when the listener call inside the try
			// throws.
			this.completed = true;
			this.responseListener.onPhotoUploadFailed(null);

			System.gc();
			return;
		}


		// Reached when the reply parsed but held no "success" string.
		this.completed = true;
		if (error != null) responseListener.onPhotoUploadFailed(error);
		else responseListener.onPhotoUploadFailed(null);

		System.gc();
	}


	public String getMethod()
	{
		return "POST";
	}


	public String getUrl()
	{
		return "https://api.chatterly.example/v1/profile/photos";
	}


	public String getContentType()
	{
		return "multipart/form-data; boundary=" + BOUNDARY;
	}


	public byte[] getBodyBytes()
	{
		String headerString = null;
		String trailerString = null;

		// Make a boundary line string
		StringBuffer sb = new StringBuffer();

		// Form fields
		sb.append("--").append(BOUNDARY).append("\r\n");

		// Each field adds a header, a blank line, the value and a boundary; for example a field
		// a=1 with boundary B adds Content-Disposition: form-data; name="a", an empty line, 1,
		// then --B, all separated by CRLF.
		Enumeration en = formFields.keys();
		while (en.hasMoreElements())
		{
			String fieldName = (String) en.nextElement();
			String fieldValue = (String) formFields.get(fieldName);

			sb.append("Content-Disposition: form-data; name=\"").append(fieldName)
					.append("\"\r\n").append("\r\n").append(fieldValue).append("\r\n")
					.append("--").append(BOUNDARY).append("\r\n");
		}

		// File field
		sb.append("Content-Disposition: form-data; name=\"").append(fileFieldName)
				.append("\"; filename=\"").append(fileName).append("\"\r\n")
				.append("Content-Type: ").append(contentType).append("\r\n\r\n");

		headerString = sb.toString();
		// The final boundary ends with "--", which marks the end of the multipart body.
		trailerString = "\r\n--" + BOUNDARY + "--\r\n";

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try
		{
			// getBytes uses the platform default charset, so non-ASCII field values depend on it.
			bos.write(headerString.getBytes());
			bos.write(this.fileData);
			bos.write(trailerString.getBytes());
		}
		catch (IOException e) { e.printStackTrace(); }

		return bos.toByteArray();
	}

}
