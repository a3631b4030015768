// Stand-in for the club's backend server (see ClubServer): the paths of the moments, topics, messages and chat.
package clubserver;

class RoutesMoments {
    // the area "moments, topics, messages and chat" fills this: its paths (server.route) and its data set (data/moments.json)
    static void register(ClubServer server) {
    }
}
