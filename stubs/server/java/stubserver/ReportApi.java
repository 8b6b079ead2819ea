// Stand-in server part: the report endpoints.
package stubserver;

class ReportApi {

	static void register(StubServer server) {
	}
}
