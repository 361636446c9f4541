package app.graphql

/**
 * Settings of the Instagram parser (issue 9 gives it its members).
 */
class GraphQlConfigs
