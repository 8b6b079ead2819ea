// Stand-in server part: the settings endpoints.
package stubserver;

class SettingsApi {

	static void register(StubServer server) {
	}
}
