// Stand-in server part: the transaction endpoints.
package stubserver;

class TransactionApi {

	static void register(StubServer server) {
	}
}
