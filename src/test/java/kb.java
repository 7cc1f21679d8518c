// Plays the platform class that ProviderFactory loads on Sony Ericsson JP-7.5 and later
public class kb implements unnamed.Storage {}
