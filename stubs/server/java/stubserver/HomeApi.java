// Stand-in server part: the home endpoints.
package stubserver;

class HomeApi {

	static void register(StubServer server) {
	}
}
