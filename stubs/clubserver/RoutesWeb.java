// Stand-in for the club's backend server (see ClubServer): the paths of the web pages, the web bridge and sharing.
package clubserver;

class RoutesWeb {
    // the area "web pages, the web bridge and sharing" fills this: its paths (server.route) and its data set (data/web.json)
    static void register(ClubServer server) {
    }
}
