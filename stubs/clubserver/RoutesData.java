// Stand-in for the club's backend server (see ClubServer): the paths of the training data.
package clubserver;

class RoutesData {
    // the area "my training data" fills this: its paths (server.route) and its data set (data/data.json)
    static void register(ClubServer server) {
    }
}
