// Stand-in server part: the customer endpoints.
package stubserver;

class CustomerApi {

	static void register(StubServer server) {
	}
}
