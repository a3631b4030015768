// Stand-in for the club's backend server (see ClubServer): the paths of the push messages, background services and receivers.
package clubserver;

class RoutesPush {
    // the area "push messages, background services and receivers" fills this: its paths (server.route) and its data set (data/push.json)
    static void register(ClubServer server) {
    }
}
