// Stand-in for the client of the SMS gateway's web service, which cannot be had here: send prints
// the receiver and the message to standard output instead of calling the gateway.
package sendmt;

public class MtStub {
	public MtStub(String url, String xmlns, String user, String password) {
	}

	public void send(String userId, String serviceId, String commandCode, String receiver,
			String contentType, String message, String status) {
		System.out.println("MT to " + receiver + ": " + message);
	}

	public void close() {
	}
}
