// Stand-in for the club's backend server (see ClubServer): the paths of the home tab, club search and club detail.
package clubserver;

class RoutesHome {
    // the area "home tab, club search and club detail" fills this: its paths (server.route) and its data set (data/home.json)
    static void register(ClubServer server) {
    }
}
