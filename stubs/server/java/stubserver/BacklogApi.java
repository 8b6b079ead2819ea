// Stand-in server part: the backlog endpoints.
package stubserver;

class BacklogApi {

	static void register(StubServer server) {
	}
}
