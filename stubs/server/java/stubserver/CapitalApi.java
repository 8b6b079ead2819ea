// Stand-in server part: the capital endpoints.
package stubserver;

class CapitalApi {

	static void register(StubServer server) {
	}
}
